package nu.veldezo.eventapp

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer
import java.io.File

/**
 * The program's start (README): the stand-in server, then the app under Robolectric; prints the
 * destination shown and saves a screenshot to target/start-screen.png. Run on its own with
 * -Dtest=StartProgram; -Devent.id=N starts with that event, as a push or launch extra would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartProgram {

    @Test
    fun start() {
        val server = StandInServer().start()
        try {
            val eventId = System.getProperty("event.id")?.takeIf { it.isNotBlank() }?.toLong()
            val activity = AppStart.launch(server, eventId)
            AppStart.settle()
            val screenshot = File("target/start-screen.png")
            AppStart.screenshot(activity, screenshot)
            println("Started ${activity.javaClass.simpleName}, destination shown: ${AppStart.destination(activity)}")
            println("Screenshot: ${screenshot.absolutePath}")
        } finally {
            server.stop()
        }
    }
}
