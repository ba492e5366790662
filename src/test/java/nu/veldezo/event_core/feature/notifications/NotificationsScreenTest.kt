package nu.veldezo.event_core.feature.notifications

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NotificationsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theTimelinesBellListsTheEventsNotificationsAndMarksThemRead() {
        val main = AppStart.launch(server, 101)
        main.findViewById<android.view.View>(R.id.notifications).performClick()
        AppStart.settle()
        // The list follows the cache after a 200 ms debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        assertEquals("notificationsFragment", AppStart.destination(main))
        assertEquals(
            listOf("Bram Jansen finished", "Bram Jansen started", "News"),
            AppStart.shownTexts(main, R.id.recycler, R.id.title)
        )
        assertEquals(setOf(701L, 702L, 703L), server.readNotificationIds())
    }
}
