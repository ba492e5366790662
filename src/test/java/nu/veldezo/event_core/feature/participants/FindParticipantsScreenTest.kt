/*
 * Robolectric tests of the find-participants list, opened from the add button at the end of the
 * timeline's following header. One checks that it lists a race's participants, the other that it
 * pages on scrolling.
 */
package nu.veldezo.event_core.feature.participants

import androidx.recyclerview.widget.RecyclerView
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
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FindParticipantsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** The timeline's header row ends with the add button, which opens find participants. */
    private fun open(eventId: Long): MainActivity {
        val main = AppStart.launch(server, eventId)
        AppStart.settle()
        val header = main.findViewById<RecyclerView>(R.id.following_recycler)
        // The header is measured and laid out by hand to 1080 x 400 so it creates its children;
        // without that childCount could be 0 and getChildAt(-1) would give null.
        header.measure(0, 0)
        header.layout(0, 0, 1080, 400)
        header.getChildAt(header.childCount - 1).performClick()
        AppStart.settle()
        return main
    }

    @Test
    fun findingParticipantsFromTheTimelineListsTheRacesParticipants() {
        val main = open(103)
        assertEquals("findParticipantsFragment", AppStart.destination(main))

        val names = AppStart.shownTexts(main, R.id.recycler, R.id.name)
        // The test expects six participants for event 103, one of them named Hendriks.
        assertEquals(6, names.size)
        assertTrue(names.toString(), names.any { it.contains("Hendriks") })
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        val main = open(102)
        assertEquals(20, AppStart.shownTexts(main, R.id.recycler, R.id.name).size)
        val list = main.findViewById<RecyclerView>(R.id.recycler)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppStart.settle()
        // Reaching the last row asks the server for page=2 of participants; the list then grows
        // from 20 to 22.
        assertTrue(server.requests().any { "/participants?" in it && "page=2" in it })
        assertEquals(22, AppStart.shownTexts(main, R.id.recycler, R.id.name).size)
    }
}
