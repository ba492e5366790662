/*
 * Drives MainActivity against its own StandInServer and checks favourites by reading the server's
 * state as well as the screen. Each test launches the app, settles it, then taps a favourite heart
 * on the detail sheet, the overview or the saved-events list. saveAndOpenSavedEvents is the shared
 * first half: it saves one event and opens the saved list. The server and Koin are both stopped
 * after every test.
 */
package nu.veldezo.event_core.feature.events_browse

import android.content.DialogInterface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.EventRec
import standin.StandInServer

/** The detail sheet's or the overview's favourite goes to the server and shows in the saved events; removing one asks first. */
@RunWith(RobolectricTestRunner::class)
class SavedEventsTest {
    /**
     * JUnit builds a new instance for each test, so each test starts its own server with its own
     * state.
     */
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Unions every user's favourites into one set, so the checks hold whichever user the app acts
     * as; an id saved twice counts once.
     */
    private fun favourites() = server.inspect { s -> s.users.values.flatMap { it.favourites }.toSet() }

    /** Saves Amsterdam City Run from its detail sheet and opens the saved events, which list it. */
    private fun saveAndOpenSavedEvents(main: MainActivity): NavHostFragment {
        Screen.click(main, "Amsterdam City Run")
        Screen.top(main).findViewById<android.view.View>(R.id.favorite).performClick()
        AppStart.settle()
        // Reading the server proves the tap reached it; 101 is the id the server holds for
        // Amsterdam City Run once it is saved.
        assertEquals(setOf(101L), favourites())

        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        // The saved events are reached directly through the nav graph, and the list must then hold
        // only the saved event.
        host.navController.navigate(R.id.saved_events)
        AppStart.settle()
        assertEquals(listOf("Amsterdam City Run"), AppStart.shownTexts(main, R.id.recycler, R.id.name))
        return host
    }

    @Test
    fun aFavouriteIsKeptByTheServerAndShownInSavedEvents() {
        val main = AppStart.launch(server)
        AppStart.settle()
        val host = saveAndOpenSavedEvents(main)

        // Removing asks first; only OK tells the server.
        host.navController.popBackStack()
        Screen.click(main, "Amsterdam City Run")
        Screen.top(main).findViewById<android.view.View>(R.id.favorite).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Checked before OK is pressed: the dialog being shown must not change the server.
        assertEquals(setOf(101L), favourites())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()
        assertTrue(favourites().isEmpty())
    }

    @Test
    fun theOverviewsHeartFollowsATap() {
        val main = AppStart.launch(server, 999_999)
        AppStart.settle()
        // Walks up from the name's TextView until an ancestor holds the favourite ImageView, which
        // is that row's heart. It is called again after each settle so it reads the view shown at
        // that moment, and it throws if no ancestor has one.
        fun heart() = generateSequence(Screen.find(Screen.top(main)) { it is TextView && it.text.toString() == "Amsterdam City Run" }) { it.parent as? View }
            .firstNotNullOf { it.findViewById<ImageView>(R.id.favourite) }
        heart().performClick()
        AppStart.settle()
        assertEquals(setOf(101L), favourites())
        // Once the server holds the favourite, the heart's drawable must come from the on
        // resource.
        assertEquals(R.drawable.ic_favourite_on, shadowOf(heart().drawable).createdFromResId)
        heart().performClick()
        // A second tap on a saved heart asks first, as on the detail sheet; the dialog is left
        // unanswered.
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
    }

    @Test
    fun aSavedEventsHeartRemovesIt() {
        val main = AppStart.launch(server)
        AppStart.settle()
        saveAndOpenSavedEvents(main)

        // No dialog is confirmed here: the saved list's heart removes the event at once.
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).findViewById<View>(R.id.favourite).performClick()
        AppStart.settle()
        assertTrue(favourites().isEmpty())
    }

    @Test
    fun theEndOfTheSavedEventsLoadsTheirNextPage() {
        val main = AppStart.launch(server)
        AppStart.settle()
        val host = saveAndOpenSavedEvents(main)
        server.inspect { s ->
            s.events += (1..11).map { EventRec(s.events[0].seed + ("id" to 200L + it) + ("name" to "Extra Run $it"), s.events[0].date) }
            // The user who saved 101 now has 12 favourites.
            s.users.values.first { 101L in it.favourites }.favourites += (201L..211L)
        }

        // Opened again, the saved events load their first page of 10; the last row laid out asks for the next.
        host.navController.popBackStack()
        host.navController.navigate(R.id.saved_events)
        AppStart.settle()
        // Called only to lay the list out, which makes the last row ask for the next page; its
        // result is dropped.
        AppStart.shownTexts(main, R.id.recycler, R.id.name)
        AppStart.settle()
        // 12 is the first page of 10 plus the second page's 2.
        assertEquals(12, AppStart.shownTexts(main, R.id.recycler, R.id.name).size)
    }
}
