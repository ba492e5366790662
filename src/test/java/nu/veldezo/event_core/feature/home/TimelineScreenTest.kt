/*
 * Robolectric tests that launch the app against a local HTTP server and check the timeline. One
 * test checks that scrolling loads every page of updates. The other checks that an event's welcome
 * screen appears only on the first visit. Each test builds its own server and tears it and Koin
 * down afterwards.
 */
package nu.veldezo.event_core.feature.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class TimelineScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test starts a new server with its own
     * state.
     */
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        // Koin's context is global; stopping it lets the next launch start a new one.
        stopKoin()
    }

    @Test
    fun theTimelinePagesOnWithTheServersNextLink() {
        AppStart.launch(server, 103)
        // The user follows the event's participants (as from another device), then opens the app again.
        val total = server.inspect { s ->
            val user = s.users.values.single()
            // single() above throws unless the first launch left exactly one user on the server;
            // the ids are added on the server directly, as another device would.
            user.followed += s.participantsOf(103).map { it.id }
            s.timelineUpdates(103, user).size
        }
        val main = AppStart.launch(server, 103)
        AppStart.settle()
        val list = main.findViewById<RecyclerView>(R.id.timeline_recycler)
        assertEquals(10, list.adapter!!.itemCount)

        list.scrollBy(0, 100_000)
        AppStart.settle()
        // total > 10 proves a second page exists, so the equality below really tests paging.
        assertTrue("$total updates", total > 10)
        assertEquals(total, list.adapter!!.itemCount)
    }

    @Test
    fun theEventsWelcomeShowsOnlyTheFirstTimeItsTimelineOpens() {
        val first = AppStart.launch(server, 101)
        AppStart.settle()
        assertEquals("imageOverlayFragment", AppStart.destination(first))
        assertEquals("Welcome to the City Run", first.findViewById<TextView>(R.id.title).text.toString())
        first.findViewById<android.view.View>(R.id.button).performClick()
        AppStart.settle()
        assertEquals("timeline", AppStart.destination(first))

        val again = AppStart.launch(server, 101)
        AppStart.settle()
        assertEquals("timeline", AppStart.destination(again))
    }
}
