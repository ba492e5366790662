/*
 * Robolectric tests of participant search, reached from a signed-in supporter's profile through
 * find participants. They check that a short query is ignored, that a name narrows the list and
 * that scrolling pages. They also check that the subscription paywall stays open while billing
 * reports the search unpaid. The paywall test drives MainViewModel.participant directly and leaves
 * EventManager.defaultOrganization set, which the teardown clears.
 */
package nu.veldezo.event_core.feature.participants

import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.event.EventManager
import app.event.defaultOrganization
import billing.BillingClient
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.paywall.PaywallDialog
import nu.veldezo.event_core.feature.profile.ProfileSession
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SearchParticipantsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
        // defaultOrganization outlives the test; clearing it keeps the organization chosen in the
        // paywall test from reaching later tests.
        EventManager.defaultOrganization = null
    }

    /** From the event's find-participants screen (a signed-in supporter's profile invites to it), the arrow opens the search. */
    private fun openSearch(eventId: Long = 103): MainActivity {
        ProfileSession.signIn("access-7")
        // The profile is posted with the same bearer the app signs in with, so the app opens on a
        // supporter's profile at the event.
        ProfileSession.postProfile(server, "access-7", eventId, """{"event_settings": {"role": "supporter"}}""")
        val main = ProfileSession.openProfileTab(server, eventId)
        main.findViewById<android.view.View>(R.id.participantInvitation).performClick()
        AppStart.settle()
        main.findViewById<android.view.View>(R.id.arrow).performClick()
        AppStart.settle()
        return main
    }

    private fun type(main: MainActivity, text: String) {
        main.findViewById<EditText>(R.id.searchBar).setText(text)
        // Advances the main looper clock 600 ms so work the text change posted with a delay gets
        // to run before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        AppStart.settle()
    }

    @Test
    fun searchingByNameFindsTheParticipantAndAShortQueryIsIgnored() {
        val main = openSearch()
        assertEquals("searchParticipantsFragment", AppStart.destination(main))
        assertEquals(6, AppStart.shownTexts(main, R.id.recycler, R.id.name).size)

        type(main, "Pe")
        // Two letters leave the unfiltered six rows in place.
        assertEquals(6, AppStart.shownTexts(main, R.id.recycler, R.id.name).size)

        type(main, "Peters")
        assertEquals(listOf("Maud Peters"), AppStart.shownTexts(main, R.id.recycler, R.id.name))
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        // Event 102 is expected to have 22 participants, so paging shows as 20 rows and then 22.
        val main = openSearch(102)
        assertEquals(20, AppStart.shownTexts(main, R.id.recycler, R.id.name).size)
        val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        AppStart.settle()
        assertTrue(server.requests().any { "/participants?" in it && "page=2" in it })
        assertEquals(22, AppStart.shownTexts(main, R.id.recycler, R.id.name).size)
    }

    @Test
    fun theUnpaidPaywallStaysClosed() {
        val main = openSearch()
        // The nav host's primary navigation fragment is the search screen now shown; the paywall
        // is looked up among its child fragments.
        val search = (main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as Fragment
        val mainViewModel = ViewModelProvider(main)[MainViewModel::class.java]

        // An emptied participant (a start number unlinked) asks first for the organization ...
        mainViewModel.participant.value = null
        AppStart.settle()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        // Picking item 0 of the organization list sets EventManager.defaultOrganization.
        shadowOf(choice.listView).performItemClick(0)
        AppStart.settle()
        assertNotNull(EventManager.defaultOrganization)

        // ... then for the subscription, which the billing service answers as unpaid.
        mainViewModel.participant.value = null
        AppStart.settle()
        val paywall = search.childFragmentManager.findFragmentByTag(PaywallDialog.TAG) as PaywallDialog
        val dialog = paywall.dialog as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppStart.settle()
        // The positive button leaves the dialog open while the purchase is missing, and its
        // message changes to paywall_not_paid.
        assertTrue(dialog.isShowing)
        assertTrue(!BillingClient.isPurchased(BillingClient.PARTICIPANT_SEARCH))
        assertEquals(main.getString(R.string.paywall_not_paid), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
