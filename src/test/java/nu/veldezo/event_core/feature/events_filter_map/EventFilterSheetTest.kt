/*
 * Opens the events map through Screen and then its filter sheet. It checks that the confirm button
 * counts the server's matching events, while the map's list changes only when the filter is
 * confirmed or reset. The second test adds events to the server before launch, so the count has to
 * include them.
 */
package nu.veldezo.event_core.feature.events_filter_map

import android.widget.Button
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.events_browse.Screen
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.EventRec
import standin.StandInServer

/** The filter sheet, opened from the events map's bottom sheet, counts the server's events for the filter as edited; applied, the map shows them; reset shows all again. */
@RunWith(RobolectricTestRunner::class)
class EventFilterSheetTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun sportFilterAppliedToTheMapAndReset() {
        val main = Screen.openEventsMap(server)
        fun shown() = AppStart.shownTexts(main, R.id.eventsRecycler, R.id.name)
        assertEquals(5, shown().size)
        main.findViewById<Button>(R.id.filters).performClick()
        AppStart.settle()
        fun confirm() = Screen.top(main).findViewById<Button>(R.id.buttonConfirm)
        assertEquals("Show 5 events", confirm().text)
        // With nothing chosen there is nothing to reset.
        assertFalse(Screen.top(main).findViewById<android.view.View>(R.id.reset).isEnabled)

        Screen.click(main, "Cycling")
        assertEquals("Show 2 events", confirm().text)
        // Choosing a sport only updates the count; the map keeps all five events until the filter
        // is confirmed.
        assertEquals(5, shown().size)
        confirm().performClick()
        AppStart.settle()
        assertEquals(listOf("Utrecht Fietstocht", "Alpen Radmarathon"), shown())

        Screen.click(main, "Reset")
        assertEquals("Show 5 events", confirm().text)
        // Reset applies at once, without confirming.
        assertEquals(5, shown().size)
    }

    @Test
    fun theCountCoversEveryPageTheServerMatches() {
        server.inspect { s -> s.events += (1..8).map { EventRec(s.events[0].seed + ("id" to 200L + it), s.events[0].date) } }
        val main = Screen.openEventsMap(server)
        main.findViewById<Button>(R.id.filters).performClick()
        AppStart.settle()
        // 13 is the five events the server starts with plus the eight added.
        assertEquals("Show 13 events", Screen.top(main).findViewById<Button>(R.id.buttonConfirm).text)
    }
}
