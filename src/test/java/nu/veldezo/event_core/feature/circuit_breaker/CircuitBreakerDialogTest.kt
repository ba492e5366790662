package nu.veldezo.event_core.feature.circuit_breaker

import android.os.Looper
import android.widget.TextView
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
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** Nothing in the app opens the dialog; it is shown here on the main screen as a caller would. */
@RunWith(RobolectricTestRunner::class)
class CircuitBreakerDialogTest {
    private val server = StandInServer().start()

    /** The night mode is process-wide: a test before may have left it set. */
    @org.junit.Before
    fun dayMode() = androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theDialogCountsTheSecondsStaysUpAndItsButtonClosesTheApp() {
        val main = AppStart.launch(server, 101)
        val dialog = CircuitBreakerDialogFragment()
        dialog.show(main.supportFragmentManager, "circuit_breaker")
        shadowOf(Looper.getMainLooper()).idle()
        val countdown = dialog.requireView().findViewById<TextView>(R.id.countdown)
        assertEquals("0", countdown.text.toString())

        // The count is of wall-clock seconds, read on each one-second tick.
        Thread.sleep(2100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("2", countdown.text.toString())
        assertFalse(dialog.isCancelable)

        dialog.requireView().findViewById<android.view.View>(R.id.closeAppButton).performClick()
        assertTrue(main.isFinishing)
    }
}
