/*
 * Robolectric tests of the profile tab, first anonymous and then signed in. They check that the
 * server creates a profile carrying the device identifier and that opening the tab fetches the
 * profile with a single request. A last test checks that the global profile's empty events view
 * opens the start-number sheet.
 */
package nu.veldezo.event_core.feature.profile

import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProfileTabTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun theProfileTabShowsTheAnonymousProfileThenTheProfileTheServerCreates() {
        val anonymous = ProfileSession.openProfileTab(server, 101)
        assertEquals("profile", AppStart.destination(anonymous))
        // Without a session token the tab offers to create an account.
        assertNotNull(anonymous.findViewById(R.id.createAccountButton))

        // Signed in (a session token) with the device's identifier: the server has no profile yet.
        ProfileSession.signIn("access-9")
        val main = ProfileSession.openProfileTab(server, 101)
        // signIn stored "device-1" as the device identifier; the server's new profile holds it.
        assertEquals("device-1", server.profileOf("access-9")!!["unique_identifier"])
        assertEquals("-", main.findViewById<android.widget.TextView>(R.id.username).text.toString())
        // A null view means the create-account button is gone from the hierarchy.
        assertEquals(null, main.findViewById<android.view.View?>(R.id.createAccountButton))
    }

    @Test
    fun openingTheEventProfileFetchesTheProfileOnce() {
        // The event page shares the profile screen's view model, so the page asks no second time.
        ProfileSession.signIn("access-9")
        val main = AppStart.launch(server, 101)
        AppStart.settle()
        // Requests made before the tab switch are counted so only those it caused are compared.
        val before = server.requests().size
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.profile
        AppStart.settle()
        // Exactly one profile GET follows the switch.
        assertEquals(listOf("GET /v1/events/101/profile"), server.requests().drop(before).filter { it.endsWith("/profile") })
    }

    @Test
    fun tappingTheGlobalProfilesEmptyEventsOpensTheStartNumberSheet() {
        // No event chosen: the signed-in profile is the global one, without events.
        ProfileSession.signIn("access-9")
        // No event id is passed, so the profile shown is the global one.
        val main = AppStart.launch(server)
        (main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment).navController.navigate(R.id.profile)
        AppStart.settle()

        val empty = main.findViewById<android.view.View>(R.id.eventsEmpty)
        assertEquals(android.view.View.VISIBLE, empty.visibility)
        empty.performClick()
        AppStart.settle()
        // Tapping the visible empty view navigates to the start-number bottom sheet.
        assertEquals("profileStartNumberBottomSheetFragment", AppStart.destination(main))
    }
}
