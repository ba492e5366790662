/*
 * Hosts EventsListFragment in a bare AppCompatActivity whose application points at the test
 * server. It then polls the main looper until the list has at least five rows and compares their
 * names in order. The server and Koin are stopped after each test.
 */
package nu.veldezo.event_core.feature.events_list

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.EventApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The events list shows the stand-in server's events, first page, in date order. */
@RunWith(RobolectricTestRunner::class)
class EventsListScreenTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        // Each test's application starts Koin again (EventApplication.onCreate); Koin is global.
        stopKoin()
    }

    @Test
    fun showsTheServersEvents() {
        // Set before the fragment is added, so the list's requests go to this test's server.
        ApplicationProvider.getApplicationContext<EventApplication>().configuration.apiBaseUrl = server.baseUrl
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so its recycler can be found on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EventsListFragment()).commitNow()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)

        val names = waitFor { names(recycler).takeIf { it.size >= 5 } }

        assertEquals(
            listOf("Rotterdam Half Marathon", "Utrecht Fietstocht", "Amsterdam City Run", "Alpen Radmarathon", "Salzburg Stadtlauf"),
            names,
        )
    }

    private fun names(recycler: RecyclerView): List<String> {
        recycler.measure(0, 0)
        // RecyclerView only makes views for rows that fit, so the list is laid out 10000 tall to
        // get every row of the first page.
        recycler.layout(0, 0, 1080, 10000)
        return (0 until recycler.childCount).map { recycler.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }
    }

    /**
     * Idles the main looper and returns the first non-null result. Otherwise it sleeps 50 ms to
     * let background work go on, for up to 100 tries (about five seconds), and then fails.
     */
    private fun <T> waitFor(block: () -> T?): T {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            block()?.let { return it }
            Thread.sleep(50)
        }
        error("timed out")
    }
}
