package nu.veldezo.event_core.feature.participants

import androidx.navigation.fragment.NavHostFragment
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FindParticipantsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun findingParticipantsFromTheTimelineListsTheRacesParticipants() {
        val main = AppStart.launch(server, 103)
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        host.navController.navigate(R.id.action_timeline_to_findParticipantsFragment)
        AppStart.settle()

        val names = AppStart.shownTexts(main, R.id.recycler, R.id.name)
        assertEquals(6, names.size)
        assertTrue(names.toString(), names.any { it.contains("Hendriks") })
    }
}
