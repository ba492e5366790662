/*
 * Launches the app on event 101 and switches the bottom navigation to explore. It then checks the
 * destination and that event's race titles, in the order shown.
 */
package nu.veldezo.event_core.feature.explore

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ExploreScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theExploreTabListsTheEventsRaces() {
        val main = AppStart.launch(server, 101)
        // Setting selectedItemId selects the tab the way a tap on it would.
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.explore
        AppStart.settle()

        assertEquals("explore", AppStart.destination(main))
        assertEquals(listOf("10 km", "5 km"), AppStart.shownTexts(main, R.id.race_recycler, R.id.title))
    }
}
