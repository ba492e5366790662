package nu.veldezo.event_core.feature.tracking

import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import standin.maps.StandInMap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TrackingMapScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theTrackingTabShowsTheRacePoisAndLivePositions() {
        val main = AppStart.launch(server, 101)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.tracking
        AppStart.settle()
        // The map's live layer is debounced on the main clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        assertEquals("tracking", AppStart.destination(main))
        // googleMap!! fails the test if the map has not become ready by this point.
        val map = StandInMap.of(trackingMap(main).googleMap!!)
        val titles = map.markers.map { it.title }
        // The race's points of interest, and participants where the server last saw them.
        assertTrue(titles.toString(), titles.containsAll(listOf("Water point", "First aid", "Chris Bakker", "Anna de Vries")))
        val chris = map.markers.first { it.title == "Chris Bakker" }
        // Chris Bakker's marker must sit within 1e-6 of latitude 52.365.
        assertEquals(52.365, chris.position.latitude, 1e-6)
        // At least one line must be drawn on the map.
        assertTrue(map.lines.isNotEmpty())

        // A tap on a marker selects it and shows its name.
        map.clickMarker(map.markers.first { it.title == "Water point" })
        // Settles so the selection reaches the POI name view.
        AppStart.settle()
        assertEquals("Water point", main.findViewById<android.widget.TextView>(R.id.poi_name).text.toString())

        // The race name opens the race detail sheet with the race's statistics.
        main.findViewById<android.view.View>(R.id.race_name).performClick()
        AppStart.settle()
        assertEquals("raceDetailBottomSheetFragment", AppStart.destination(main))
        // Counted from the race's participants: 3 men, 2 women.
        val sheet = trackingMap(main).parentFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().single().requireView()
        assertEquals("3", sheet.findViewById<android.widget.TextView>(R.id.amount_men).text.toString())
        assertEquals("2", sheet.findViewById<android.widget.TextView>(R.id.amount_women).text.toString())
    }

    /**
     * Cast fails if the shown destination is not a TrackingMapFragment.
     */
    private fun trackingMap(main: MainActivity): TrackingMapFragment {
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as TrackingMapFragment
    }
}
