package nu.veldezo.eventapp

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/** The start destination that the server's data calls for (CheckSelectedEventUseCase). */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        // The application of each test starts Koin again.
        stopKoin()
    }

    @Test
    fun withNoEventsShowsTheEventsList() {
        server.inspect { it.events.clear() }
        assertEquals("eventsListFragment", AppStart.destination(AppStart.launch(server)))
    }

    @Test
    fun withSeveralEventsTheInstallIsNotASingleEventOne() {
        AppStart.launch(server)
        // The default of true makes the assertion fail if the key was never written.
        assertEquals(false, app.common.AppCoroutines.defaultPreferences.getBoolean("is_single_event", true))
    }

    @Test
    fun withExactlyOneEventShowsItsTimeline() {
        // Keeps event 103 alone, so the start sees exactly one event.
        server.inspect { state -> state.events.retainAll { it.id == 103L } }
        assertEquals("timeline", AppStart.destination(AppStart.launch(server)))
    }

    @Test
    fun withAnEventIdShowsThatEventsTimeline() {
        assertEquals("timeline", AppStart.destination(AppStart.launch(server, 103)))
    }

    @Test
    fun withAnUnknownEventIdShowsTheEventsOverview() {
        assertEquals("events_overview", AppStart.destination(AppStart.launch(server, 999_999)))
    }
}
