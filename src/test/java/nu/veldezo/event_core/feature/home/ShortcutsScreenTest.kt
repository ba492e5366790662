/*
 * Launches on event 101, taps a shortcut row by its text on explore and checks the texts of the
 * sheet it opens. The assertion messages carry every text found.
 */
package nu.veldezo.event_core.feature.home

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ShortcutsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun anInfoShortcutOnExploreOpensItsPage() {
        val main = AppStart.launch(server, 101)
        HomeScreens.openTab(main, R.id.explore)
        HomeScreens.tapRow(main.window.decorView, R.id.widget_recycler, "Practical info")

        // An info shortcut opens the shortcut detail sheet, which shows the shortcut's title and
        // its body.
        assertEquals("shortcutDetailBottomSheetFragment", AppStart.destination(main))
        val texts = HomeScreens.texts(HomeScreens.sheet(main))
        assertTrue(texts.toString(), "Practical info" in texts && "Toilets at the start and finish." in texts)
    }

    @Test
    fun theContactShortcutShowsTheOrganiser() {
        val main = AppStart.launch(server, 101)
        HomeScreens.openTab(main, R.id.explore)
        HomeScreens.tapRow(main.window.decorView, R.id.widget_recycler, "Contact")

        val texts = HomeScreens.texts(HomeScreens.sheet(main))
        // The contact sheet shows the organiser's message and phone number.
        assertTrue(texts.toString(), "Questions? We are happy to help." in texts && "+31 20 000 0000" in texts)
    }
}
