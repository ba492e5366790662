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

    @Test
    fun aPushOfficialResultsOpensTheRankingMarksItsNotificationReadAndTheTokenIsSent() {
        val main = AppStart.launch(server, 103, mapOf("notification_id" to "704", "category" to "official_results"))
        AppStart.settle()

        assertEquals("ranking_list", AppStart.destination(main))
        assertEquals(setOf(704L), server.readNotificationIds())
        // On resume with an event, the messaging token was sent.
        assertEquals(listOf("android"), server.pushTokens().values.map { it["device"] })
    }

    @Test
    fun aChannelTheUserBlockedTurnsItsUpdatesOffOnTheServer() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        app.getSystemService(android.app.NotificationManager::class.java).createNotificationChannel(
            android.app.NotificationChannel("live_tracking", "Live tracking", android.app.NotificationManager.IMPORTANCE_NONE)
        )
        AppStart.launch(server, 101)
        AppStart.settle()

        val sent = server.inspect { s -> s.users.values.mapNotNull { it.anonymousSettings[101L] } }.single()
        assertEquals(true to false, sent["general_updates"] to sent["live_tracking_updates"])
    }

    @Test
    fun anOfficialResultsNotificationOpensTheRankingList() {
        val main = AppStart.launch(server, 103)
        main.findViewById<android.view.View>(R.id.notifications).performClick()
        AppStart.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(listOf("Results", "Lars Willems finished"), AppStart.shownTexts(main, R.id.recycler, R.id.title))

        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(R.id.title)?.text == "Results" }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ranking_list", AppStart.destination(main))
    }
}
