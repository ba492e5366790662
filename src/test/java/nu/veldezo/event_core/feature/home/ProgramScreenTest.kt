/*
 * Launches on event 101, opens the programme from explore's shortcuts and taps the 10 km race. It
 * then checks the timetable's items and that its loading cover is gone. Once the map settles, it
 * checks that the route is drawn on StandInMapFragment and that the map's cover is gone too.
 */
package nu.veldezo.event_core.feature.home

import androidx.fragment.app.FragmentContainerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.maps.StandInMapFragment

@RunWith(RobolectricTestRunner::class)
class ProgramScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theProgrammeListsTheRacesAndOpensARacesTimetable() {
        val main = AppStart.launch(server, 101)
        HomeScreens.openTab(main, R.id.explore)
        HomeScreens.tapRow(main.window.decorView, R.id.widget_recycler, "Programme")
        val sheet = HomeScreens.sheet(main)
        // Sorted because only which races are listed is checked here, not their order.
        assertEquals(listOf("10 km", "5 km"), HomeScreens.rowTexts(sheet, R.id.race_recycler, R.id.title).sorted())

        HomeScreens.tapRow(sheet, R.id.race_recycler, "10 km")
        assertEquals("timetableFragment", AppStart.destination(main))
        assertEquals(listOf("Bag drop opens", "Start 10 km", "Prize giving"), AppStart.shownTexts(main, R.id.recycler, R.id.title))
        assertFalse(main.findViewById<android.view.View>(R.id.loading_overlay).isShown)
        // The race's route on the map, its loading cover gone.
        AppStart.settle()
        // The map fragment records the lines drawn on it; a non-empty list means the route reached
        // the map.
        assertTrue(main.findViewById<FragmentContainerView>(R.id.map).getFragment<StandInMapFragment>().standInMap.lines.isNotEmpty())
        assertFalse(main.findViewById<android.view.View>(R.id.map_loading_overlay).isShown)
    }
}
