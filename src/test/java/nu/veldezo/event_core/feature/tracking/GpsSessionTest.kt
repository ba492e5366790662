package nu.veldezo.event_core.feature.tracking

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import nu.veldezo.eventapp.AppStart
import nu.veldezo.eventapp.EventApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** A participant's GPS session start and stop reach the server, locations the GPS host; the race finish opens and shares. */
@RunWith(RobolectricTestRunner::class)
class GpsSessionTest {
    /**
     * Started when the test instance is built, so each test gets its own server state.
     */
    private val server = StandInServer().start()
    /**
     * Typed as EventApplication so the test can reach its component and the repositories it
     * provides.
     */
    private val app = ApplicationProvider.getApplicationContext<EventApplication>()

    @After
    fun stop() {
        // Koin is stopped after the server so the next test's application can start it again.
        server.stop()
        stopKoin()
    }

    @Test
    fun startSendsTheSessionAndLocationsToTheServer() {
        val main = AppStart.launch(server, 101)
        // The user's start number 105 is linked: the server's profile names participant 5005 (not started).
        server.inspect { s -> s.users.values.forEach { it.profile = mutableMapOf("id" to 9L, "first_name" to "Erik", "participant_id" to 5005L) } }
        // Fills the profile and participant repositories before the tracking tab opens, so the
        // screen finds a linked, not-started participant. runBlocking waits for both loads,
        // profile first.
        runBlocking {
            app.component.profileRepositoryProvider.get().retrieve()
            app.component.bind_ParticipantRepository_With_DIProvider.get().retrieveParticipant(5005)
        }
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.tracking
        settle()

        // The GPS panel must be shown for the linked participant before its start button can be
        // clicked.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.gps_panel).visibility)
        main.findViewById<View>(R.id.gps_start).performClick()
        settle()

        // The server records a gpsStart time for participant 5005 only once the start request has
        // reached it.
        assertNotNull(server.inspect { it.participant(5005).gpsStart })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.gps_stop).visibility)

        // The tracking service runs (started by the screen; the host runs it) and sends the device's location.
        assertEquals(GpsTrackingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Granted before the service is built and started below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.36; longitude = 4.9; time = System.currentTimeMillis() }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(location)
        // Robolectric records a started service but does not run it, so the test builds it, calls
        // onCreate, then onStartCommand with flags 0 and startId 1.
        Robolectric.buildService(GpsTrackingService::class.java).create().startCommand(0, 1)
        settle()

        // single() fails if no passing or more than one passing reached the GPS host.
        val passing = server.gpsPassings().single()
        // Compared within 1e-9 of the simulated 52.36.
        assertEquals(52.36, (passing["latitude"] as Number).toDouble(), 1e-9)
        assertEquals(5005L, (passing["participant_id"] as Number).toLong())

        // Stop: the server gets the finish, the race finish opens and shares the race.
        main.findViewById<View>(R.id.gps_stop).performClick()
        settle()
        assertNotNull(server.inspect { it.participant(5005).stoppedAt })
        assertEquals("raceFinishDialogFragment", AppStart.destination(main))
        // The finish dialog is the newest fragment in the nav host's child manager.
        val dialog = (main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment)
            .childFragmentManager.fragments.last() as DialogFragment
        val sheet = dialog.requireView()
        assertEquals("10 km", sheet.findViewById<TextView>(R.id.race_name).text.toString())
        sheet.findViewById<View>(R.id.share_button).performClick()
        // Share starts a chooser, and the shared text is inside the intent carried by its
        // EXTRA_INTENT.
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals("10 km", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
    }

    /**
     * One settle() pass runs roughly 3 s of polling, then the main clock advances 2 s for delayed
     * work, then a second pass lets the results of that work arrive.
     */
    private fun settle() {
        AppStart.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        AppStart.settle()
    }
}
