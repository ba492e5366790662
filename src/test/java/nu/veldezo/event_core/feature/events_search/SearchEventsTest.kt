package nu.veldezo.event_core.feature.events_search

import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.EventRec
import standin.StandInServer
import java.time.LocalDate

/** The text search lists the server's events page by page, searches from three letters on and opens a found event. */
@RunWith(RobolectricTestRunner::class)
class SearchEventsTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun searchListsPagesAndOpensTheFoundEvent() {
        server.state.events += (1..8).map { EventRec(mapOf("id" to 900L + it, "name" to "Extra Run $it"), LocalDate.now()) }
        val main = AppStart.launch(server, 999_999)
        AppStart.settle()
        // Nothing in the code opens the search yet: it is reached through the graph.
        (main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment).navController.navigate(R.id.searchEventsFragment)
        AppStart.settle()
        fun shown() = AppStart.shownTexts(main, R.id.recycler, R.id.name)
        assertEquals(10, shown().size)
        // The last row shown asks for the next page.
        AppStart.settle()
        assertEquals(13, shown().size)

        val search = main.findViewById<EditText>(R.id.searchBarInput)
        search.setText("Ut")
        AppStart.settle()
        assertEquals(13, shown().size)
        search.setText("Utr")
        AppStart.settle()
        assertEquals(listOf("Utrecht Fietstocht"), shown())
        // An emptied query lists all events again; the found event stays the one opened below.
        search.setText("")
        AppStart.settle()
        assertTrue(shown().size >= 10)
        search.setText("Utrecht")
        AppStart.settle()

        main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        AppStart.settle()
        assertEquals("eventDetailBottomSheetFragment", AppStart.destination(main))
    }

    @Test
    fun aFailedSearchKeepsTheList() {
        val main = AppStart.launch(server, 999_999)
        AppStart.settle()
        (main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment).navController.navigate(R.id.searchEventsFragment)
        AppStart.settle()
        val all = AppStart.shownTexts(main, R.id.recycler, R.id.name)
        assertEquals(5, all.size)
        server.stop()
        main.findViewById<EditText>(R.id.searchBarInput).setText("Utr")
        AppStart.settle()
        assertEquals(all, AppStart.shownTexts(main, R.id.recycler, R.id.name))
    }
}
