package nu.veldezo.event_core.feature.participants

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
class FindParticipantsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun findingParticipantsFromTheTimelineListsTheRacesParticipants() {
        val main = AppStart.launch(server, 103)
        AppStart.settle()
        // The timeline's header row ends with the add button.
        val header = main.findViewById<RecyclerView>(R.id.following_recycler)
        header.measure(0, 0)
        header.layout(0, 0, 1080, 400)
        header.getChildAt(header.childCount - 1).performClick()
        AppStart.settle()
        assertEquals("findParticipantsFragment", AppStart.destination(main))

        val names = AppStart.shownTexts(main, R.id.recycler, R.id.name)
        assertEquals(6, names.size)
        assertTrue(names.toString(), names.any { it.contains("Hendriks") })
    }
}
