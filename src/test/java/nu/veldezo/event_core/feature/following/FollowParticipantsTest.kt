/*
 * Launches the app on event 103 as a signed-in profile and follows participants in three ways.
 * These are the detail sheet's button, the PIN screen a private participant leads to, and a QR
 * code fed to StandInCamera on the scan screen. Each check reads the server's followed ids and the
 * current destination. The view helpers look in a dialog fragment's own window first, because a
 * sheet's views are not in the activity's view tree.
 */
package nu.veldezo.event_core.feature.following

import android.Manifest
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import camera.StandInCamera
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.ProfileSession
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Following participants: from the detail sheet, with a private participant's PIN, by QR code; the following list. */
@RunWith(RobolectricTestRunner::class)
class FollowParticipantsTest {
    private val server = StandInServer().start()

    /**
     * Runs before any test launches the app, so the app starts signed in.
     */
    @Before
    fun signIn() = ProfileSession.signIn("access-7")

    @After
    fun stop() {
        server.stop()
        stopKoin()
        // Clears whatever the camera was given, so one test's code can't reach the next test.
        StandInCamera.clear()
    }

    private fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment

    /** The view [id] of the screen on top (a sheet's own window too). */
    private fun <T : View> view(main: MainActivity, id: Int): T {
        val top = host(main).childFragmentManager.fragments.last()
        // A sheet is a DialogFragment whose views live in its dialog; other screens use the
        // fragment's own view. A missing id throws.
        return ((top as? DialogFragment)?.dialog?.findViewById(id) ?: top.requireView().findViewById(id))!!
    }

    private fun click(main: MainActivity, id: Int) {
        view<View>(main, id).performClick()
        AppStart.settle()
    }

    /** Opens [name] from the event's featured participants on the explore tab. */
    private fun openParticipant(name: String): MainActivity {
        val main = AppStart.launch(server, 103)
        HomeScreens.openTab(main, R.id.explore)
        // Taps the row with this name in the featured list, which opens the participant's detail
        // sheet.
        HomeScreens.tapRow(main.window.decorView, R.id.featured_recycler, name)
        return main
    }

    /** The following list, from the signed-in profile's following count. */
    private fun openFollowing(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.profile
        AppStart.settle()
        click(main, R.id.followingContainer)
        AppStart.settle()
    }

    private fun enterPin(main: MainActivity, pin: String) {
        val grid = view<View>(main, R.id.grid)
        // Each PIN character taps the key tagged digit plus that character, so 1234 taps digit1,
        // digit2, digit3 and digit4.
        pin.forEach { grid.findViewWithTag<View>("digit$it").performClick() }
        AppStart.settle()
    }

    @Test
    fun followingFromTheDetailShowsInTheFollowingListAndOnTheServer() {
        val main = openParticipant("Jan Hendriks")
        assertEquals("participantDetailBottomSheetFragment", AppStart.destination(main))
        assertEquals("Jan Hendriks", view<TextView>(main, R.id.name).text.toString())

        click(main, R.id.followButton)
        // 5031 is the id the server holds for Jan Hendriks; the follow must reach the server.
        assertTrue(5031L in server.followedIds())
        assertEquals(main.getString(R.string.general_unfollow), view<TextView>(main, R.id.followButton).text.toString())

        main.onBackPressedDispatcher.onBackPressed() // the sheet closed
        openFollowing(main)
        assertEquals(listOf("Jan Hendriks"), AppStart.shownTexts(main, R.id.recycler, R.id.name))
    }

    @Test
    fun aPrivateParticipantIsFollowedWithItsPinOnly() {
        val main = openParticipant("Maud Peters")
        click(main, R.id.followButton)
        // A private participant's follow button leads to the PIN screen instead of following.
        assertEquals("followPinCodeFragment", AppStart.destination(main))

        enterPin(main, "1111")
        assertEquals("The PIN is wrong", view<TextView>(main, R.id.status).text.toString())
        // A wrong PIN shows the status and follows no one.
        assertTrue(5034L !in server.followedIds())

        enterPin(main, "1234")
        assertTrue(5034L in server.followedIds())
        // The right PIN follows and returns to the participant's sheet.
        assertEquals("participantDetailBottomSheetFragment", AppStart.destination(main))
    }

    @Test
    fun scanningAParticipantsQrCodeFollowsItAndAWrongPinIsRefused() {
        val main = AppStart.launch(server, 103)
        // Granted before the scan screen opens, so that screen can use the camera.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        openFollowing(main)
        click(main, R.id.scanQrButton)
        assertEquals("scanQRFragment", AppStart.destination(main))

        // A throw on the main thread would end the app; here it goes to the thread's handler.
        val crashes = mutableListOf<Throwable>()
        // Installed only around the scan and removed after it, so an error thrown on this thread
        // lands in crashes.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        StandInCamera.show("""{"participant_id": 5034, "pincode": "0000"}""")
        AppStart.settle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertEquals(emptyList<Throwable>(), crashes)
        // A wrong pincode in the code is refused with a toast, and the scan screen stays.
        assertEquals(main.getString(R.string.scan_qr_refused), ShadowToast.getTextOfLatestToast())
        assertEquals("scanQRFragment", AppStart.destination(main))

        StandInCamera.show("""{"participant_id": 5034, "pincode": "1234"}""")
        AppStart.settle()
        // The same participant with the right pincode is followed, and its sheet opens.
        assertTrue(5034L in server.followedIds())
        assertEquals("participantDetailBottomSheetFragment", AppStart.destination(main))
    }
}
