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

/** An event of the list opens its detail sheet with the server's races; "Open event" lands on its timeline. */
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
        assertTrue(texts.toString(), texts.any { it.startsWith("Ten and five kilometres") })

        Screen.click(main, "Open event")
        // The timeline, with the event's welcome image over it the first time it opens.
        val host = main.supportFragmentManager.findFragmentById(com.mylaps.eventapp.emociontimerapp.R.id.event_nav_host)
        val stack = (host as androidx.navigation.fragment.NavHostFragment).navController.currentBackStack.value
        assertEquals(listOf("timeline", "imageOverlayFragment"), stack.takeLast(2).map { main.resources.getResourceEntryName(it.destination.id) })
        assertEquals(101L, app.event.EventManager.selectedEventId)
    }
}
