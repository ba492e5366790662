/*
 * Each test launches the app on an event and opens a bottom sheet the way a user would: a shortcut
 * row, the settings list or a global navigation action. It then checks texts read from the view of
 * the top dialog fragment.
 */
package nu.veldezo.event_core.feature.home

import android.os.Looper
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SheetsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun thePartnersShortcutListsTheSponsorCategories() {
        val main = AppStart.launch(server, 101)
        HomeScreens.openTab(main, R.id.explore)
        HomeScreens.tapRow(main.window.decorView, R.id.widget_recycler, "Partners")

        assertEquals(listOf("Main sponsors", "Suppliers"), HomeScreens.rowTexts(HomeScreens.sheet(main), R.id.sponsor_recycler, R.id.title))
    }

    @Test
    fun aboutShowsTheVersionAndBuild() {
        // Settings (the explore tab's settings button), its About row; the list shows after a 200 ms debounce.
        val main = AppStart.launch(server, 103)
        HomeScreens.openTab(main, R.id.explore)
        main.findViewById<android.view.View>(R.id.notifications_button).performClick()
        AppStart.settle()
        // Robolectric's paused looper doesn't advance time by itself. Idling 500 ms passes the 200
        // ms debounce, so the settings list gets posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppStart.settle()
        HomeScreens.tapRow(main.window.decorView, R.id.recycler, "About")

        val texts = HomeScreens.texts(HomeScreens.sheet(main))
        // HomeScreens.texts trims each text, so the match ignores surrounding spaces.
        assertTrue(texts.toString(), "Version 1.0" in texts && "Build 1" in texts)
    }

    @Test
    fun theNewsletterSheetNamesTheEvent() {
        val main = AppStart.launch(server, 103)
        // The newsletter sheet is opened by its global action rather than through a button.
        HomeScreens.host(main).navController.navigate(R.id.action_global_newsletterBottomSheetFragment)
        AppStart.settle()

        val texts = HomeScreens.texts(HomeScreens.sheet(main))
        assertTrue(texts.toString(), "Get the news of Rotterdam Half Marathon in your mailbox." in texts)
    }
}
