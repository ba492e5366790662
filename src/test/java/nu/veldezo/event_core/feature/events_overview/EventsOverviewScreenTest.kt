/*
 * Runs EventsOverviewFragment in OverviewContainerActivity, whose view-model factory is the app's,
 * against the test server. It polls until the overview's rows include the expected event. Each row
 * is read as either an event's name or a header's title, so a header and the events under it can
 * be checked for order.
 */
package nu.veldezo.event_core.feature.events_overview

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.ViewModelBuilder
import app.di.ViewModelMapFactory
import app.viewmodel.HiltViewModelFactory
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.EventApplication
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A container whose activity-scoped view models (MainViewModel) come from the app's factory. */
class OverviewContainerActivity : AppCompatActivity() {
    /**
     * This is a getter, so each read builds a new HiltViewModelFactory. It takes the VIEW_MODELS
     * map, the activity's own default factory and a ViewModelBuilder on the EventApplication's
     * component. The cast fails if the running application is of another class.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory(
            ViewModelMapFactory.VIEW_MODELS,
            super.defaultViewModelProviderFactory,
            ViewModelBuilder((application as EventApplication).component, null),
        )
}

/** The events overview shows the stand-in server's overview: today's event under its header. */
@RunWith(RobolectricTestRunner::class)
class EventsOverviewScreenTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        server.stop()
        // Each test's application starts Koin again (EventApplication.onCreate); Koin is global.
        stopKoin()
    }

    @Test
    fun showsTheServersOverview() {
        // Set before the activity and fragment start, so the overview loads from this test's
        // server.
        ApplicationProvider.getApplicationContext<EventApplication>().configuration.apiBaseUrl = server.baseUrl
        val activity = Robolectric.buildActivity(OverviewContainerActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EventsOverviewFragment()).commitNow()
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)

        // The rows can fill in over several rounds, so the wait ends only once the expected event
        // is laid out.
        val texts = waitFor { texts(recycler).takeIf { "Amsterdam City Run" in it } }

        // Today's event follows the "Today" header; a finished one is listed too.
        assertTrue(texts.indexOf("Today") < texts.indexOf("Amsterdam City Run"))
        assertTrue("Rotterdam Half Marathon" in texts)
    }

    private fun texts(recycler: RecyclerView): List<String> {
        recycler.measure(0, 0)
        // Laid out 20000 tall so that rows below the first screen get views too.
        recycler.layout(0, 0, 1080, 20000)
        return (0 until recycler.childCount).mapNotNull {
            val row = recycler.getChildAt(it)
            (row.findViewById<TextView>(R.id.name) ?: row.findViewById(R.id.title))?.text?.toString()
        }
    }

    /**
     * The same wait as in the events list test: up to 100 rounds of idling and sleeping 50 ms.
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
