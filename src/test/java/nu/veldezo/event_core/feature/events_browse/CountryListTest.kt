/*
 * Starts the app with AppStart at event id 999_999 and moves through the screens by clicking
 * visible texts with Screen. At each step it checks the navigation destination and the texts of
 * the top screen.
 */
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

/** The overview's "All countries" row opens the continents; Europe lists the server's countries. */
@RunWith(RobolectricTestRunner::class)
class CountryListTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun europeListsItsCountriesWithTheirEventCounts() {
        val main = AppStart.launch(server, 999_999)
        AppStart.settle()
        Screen.click(main, "All countries (2)")
        assertEquals("countryListFragment", AppStart.destination(main))
        assertTrue("Oceania" in Screen.texts(Screen.top(main)))

        Screen.click(main, "Europe")
        val texts = Screen.texts(Screen.top(main))
        // Each country row shows its event count in brackets, and texts is passed as the message
        // so that a failure prints everything that was on screen.
        assertTrue(texts.toString(), "Netherlands (3)" in texts && "Austria (2)" in texts)
    }
}
