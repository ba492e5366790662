/*
 * Opens the events map through Screen.openEventsMap and checks the events shown in its list and on
 * the map from StandInMapFragment. The list is read as the name texts in the recycler after
 * AppStart.settle, and each marker carries its Event as the tag.
 */
package nu.veldezo.event_core.feature.events_browse

import android.widget.EditText
import androidx.fragment.app.FragmentContainerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.maps.StandInMapFragment

/** The overview's search bar opens the events map, a marker per event; its text search narrows the events from three letters on, a preset too. */
@RunWith(RobolectricTestRunner::class)
class EventsMapTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun searchAndPresetNarrowTheMapsEvents() {
        val main = Screen.openEventsMap(server)
        assertEquals("eventsFilterMapFragment", AppStart.destination(main))
        fun shown() = AppStart.shownTexts(main, R.id.eventsRecycler, R.id.name)
        assertEquals(5, shown().size)

        val search = main.findViewById<EditText>(R.id.searchBarInput)
        // Two letters leave all five events listed; the third letter narrows the list to the one
        // match.
        search.setText("Ut")
        AppStart.settle()
        assertEquals(5, shown().size)
        search.setText("Utr")
        AppStart.settle()
        assertEquals(listOf("Utrecht Fietstocht"), shown())

        // The search is cleared first so that only the Finished preset filters the list, leaving
        // two events.
        search.setText("")
        AppStart.settle()
        Screen.click(main, "Finished")
        assertEquals(listOf("Rotterdam Half Marathon", "Utrecht Fietstocht"), shown())
    }

    @Test
    fun eachEventHasAMarkerThatOpensItsDetail() {
        val main = Screen.openEventsMap(server)
        val map = main.findViewById<FragmentContainerView>(R.id.map).getFragment<StandInMapFragment>().standInMap
        assertEquals(5, map.markers.size)
        // The marker is found through its Event tag, and clicking it opens that event's detail
        // sheet.
        map.clickMarker(map.markers.first { (it.tag as Event).name == "Utrecht Fietstocht" })
        AppStart.settle()
        assertEquals("eventDetailBottomSheetFragment", AppStart.destination(main))
        assertTrue("Utrecht Fietstocht" in Screen.texts(Screen.top(main)))
    }
}
