package nu.veldezo.event_core.feature.ranking

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RankingScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun names(main: MainActivity) = AppStart.shownTexts(main, R.id.resultsRecycler, R.id.nameView)

    @Test
    fun theRankingTabShowsTheRaceInTimeOrderAndAnotherRaceWhenPicked() {
        val main = AppStart.launch(server, 101)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.ranking_list
        AppStart.settle()

        assertEquals("ranking_list", AppStart.destination(main))
        assertEquals(listOf("Bram Jansen", "Anna de Vries", "Dana Visser"), names(main).take(3))

        main.findViewById<android.view.View>(R.id.raceContainer).performClick()
        AppStart.settle()
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val sheet = host.childFragmentManager.fragments.filterIsInstance<RaceListBottomSheetFragment>().single()
        val races = sheet.requireView().findViewById<RecyclerView>(R.id.recycler)
        races.measure(0, 0)
        races.layout(0, 0, 1080, 2000)
        races.getChildAt(1).performClick()
        AppStart.settle()

        assertEquals("ranking_list", AppStart.destination(main))
        assertEquals("5 km", main.findViewById<android.widget.TextView>(R.id.raceName).text.toString())
        assertEquals(listOf("Gijs de Boer", "Fleur Mulder"), names(main))
    }
}
