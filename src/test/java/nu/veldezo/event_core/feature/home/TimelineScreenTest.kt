package nu.veldezo.event_core.feature.home

import android.widget.TextView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class TimelineScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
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
