package nu.veldezo.event_core.feature.ranking

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment
import nu.veldezo.eventapp.AppStart
import nu.veldezo.eventapp.EventApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class RankingScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** The ranking tab of event 101, whose first race (10 km) it shows. */
    private fun rankingTab(): MainActivity {
        val main = AppStart.launch(server, 101)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.ranking_list
        AppStart.settle()
        return main
    }

    private fun names(main: MainActivity) = AppStart.shownTexts(main, R.id.resultsRecycler, R.id.nameView)

    private fun click(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        AppStart.settle()
    }

    private fun row(list: RecyclerView, position: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 3000)
        return list.getChildAt(position)
    }

    @Test
    fun theRankingTabShowsTheRaceInTimeOrderAndAnotherRaceWhenPicked() {
        val main = rankingTab()
        assertEquals("ranking_list", AppStart.destination(main))
        assertEquals(listOf("Bram Jansen", "Anna de Vries", "Dana Visser"), names(main).take(3))

        click(main, R.id.raceContainer)
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val sheet = host.childFragmentManager.fragments.filterIsInstance<RaceListBottomSheetFragment>().single()
        row(sheet.requireView().findViewById(R.id.recycler), 1).performClick()
        AppStart.settle()

        assertEquals("ranking_list", AppStart.destination(main))
        assertEquals("5 km", main.findViewById<TextView>(R.id.raceName).text.toString())
        assertEquals(listOf("Gijs de Boer", "Fleur Mulder"), names(main))
    }

    @Test
    fun aFilterIsKeptAndApplied() {
        val main = rankingTab()
        click(main, R.id.filterButton)
        assertEquals("rankingFilterFragment", AppStart.destination(main))
        row(main.findViewById(R.id.recycler), 1).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        AppStart.settle()
        click(main, R.id.buttonConfirm)

        assertEquals(listOf("Anna de Vries", "Dana Visser"), names(main))
        // Kept: the filter screen shows the stored choice again.
        click(main, R.id.filterButton)
        assertEquals("Female", row(main.findViewById(R.id.recycler), 1).findViewById<TextView>(R.id.value).text.toString())
    }

    @Test
    fun searchNeedsThreeLettersAndAnEmptyQueryShowsAll() {
        val main = rankingTab()
        click(main, R.id.searchButton)
        assertEquals("searchRankingFragment", AppStart.destination(main))
        val bar = main.findViewById<EditText>(R.id.searchBar)
        fun shown(): List<String> {
            // Past the search's 500 ms debounce, then the answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            AppStart.settle()
            return AppStart.shownTexts(main, R.id.recycler, R.id.nameView)
        }

        bar.setText("jans")
        assertEquals(listOf("Bram Jansen"), shown())
        bar.setText("de")
        assertEquals(listOf("Bram Jansen"), shown())
        bar.setText("")
        assertEquals(5, shown().size)
    }

    @Test
    fun theNextPageFromTheServersNextLinkIsAppended() {
        val main = rankingTab()
        val database = ApplicationProvider.getApplicationContext<EventApplication>().component.eventDatabase_With_AppContextProvider.get()
        // Pages of two: the stored filter's parameters go with the request.
        runBlocking { database.rankingDao().insert(RankingFilter(10111L, 101L, null, mapOf("limit" to "2"))) }
        AppStart.settle()
        names(main)
        AppStart.settle()
        names(main)
        AppStart.settle()

        assertEquals(listOf("Bram Jansen", "Anna de Vries", "Dana Visser", "Chris Bakker", "Erik Smit"), names(main))
    }
}
