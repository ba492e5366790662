package nu.veldezo.event_core.feature.events_browse

import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** Job 7: an event of the list opens its detail sheet with the server's races; "Open event" lands on its timeline. */
@RunWith(RobolectricTestRunner::class)
class EventDetailTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun openEventLandsOnItsTimeline() {
        val main = AppStart.launch(server)
        AppStart.settle()
        Screen.click(main, "Amsterdam City Run")
        assertEquals("eventDetailBottomSheetFragment", AppStart.destination(main))
        val texts = Screen.texts(Screen.top(main))
        assertTrue(texts.toString(), "Amsterdam City Run" in texts && "10 km" in texts)

        Screen.click(main, "Open event")
        assertEquals("timeline", AppStart.destination(main))
        assertEquals(101L, app.event.EventManager.selectedEventId)
    }
}
