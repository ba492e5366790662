package nu.veldezo.event_core.feature.following

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import camera.StandInCamera
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import java.time.Duration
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
import standin.StandInServer

/** Following participants: from the detail sheet, with a private participant's PIN, by QR code; the following list. */
@RunWith(RobolectricTestRunner::class)
class FollowParticipantsTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
        StandInCamera.clear()
    }

    private fun host(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment

    /** The view [id] of the screen on top (a sheet's own window too). */
    private fun <T : View> view(main: MainActivity, id: Int): T {
        val top = host(main).childFragmentManager.fragments.last()
        return ((top as? DialogFragment)?.dialog?.findViewById(id) ?: top.requireView().findViewById(id))!!
    }

    private fun click(main: MainActivity, id: Int) {
        view<View>(main, id).performClick()
        AppStart.settle()
    }

    /** Searches the event's participants for [name] and opens the first one found. */
    private fun openParticipant(name: String): MainActivity {
        val main = AppStart.launch(server, 103)
        host(main).navController.navigate(R.id.action_timeline_to_findParticipantsFragment)
        AppStart.settle()
        click(main, R.id.arrow)
        main.findViewById<EditText>(R.id.searchBar).setText(name)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        AppStart.settle()
        AppStart.shownTexts(main, R.id.recycler, R.id.name)
        main.findViewById<RecyclerView>(R.id.recycler).getChildAt(0).performClick()
        AppStart.settle()
        return main
    }

    private fun openFollowing(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.explore
        AppStart.settle()
        host(main).navController.navigate(R.id.action_explore_to_favoritesFragment)
        AppStart.settle()
    }

    private fun enterPin(main: MainActivity, pin: String) {
        val grid = view<View>(main, R.id.grid)
        pin.forEach { grid.findViewWithTag<View>("digit$it").performClick() }
        AppStart.settle()
    }

    @Test
    fun followingFromTheDetailShowsInTheFollowingListAndOnTheServer() {
        val main = openParticipant("Hendriks")
        assertEquals("participantDetailBottomSheetFragment", AppStart.destination(main))
        assertEquals("Jan Hendriks", view<TextView>(main, R.id.name).text.toString())

        click(main, R.id.followButton)
        assertTrue(5031L in server.followedIds())
        assertEquals(main.getString(R.string.general_unfollow), view<TextView>(main, R.id.followButton).text.toString())

        openFollowing(main)
        assertEquals(listOf("Jan Hendriks"), AppStart.shownTexts(main, R.id.recycler, R.id.name))
    }

    @Test
    fun aPrivateParticipantIsFollowedWithItsPinOnly() {
        val main = openParticipant("Peters")
        click(main, R.id.followButton)
        assertEquals("followPinCodeFragment", AppStart.destination(main))

        enterPin(main, "1111")
        assertEquals("The PIN is wrong", view<TextView>(main, R.id.status).text.toString())
        assertTrue(5034L !in server.followedIds())

        enterPin(main, "1234")
        assertTrue(5034L in server.followedIds())
        assertEquals("participantDetailBottomSheetFragment", AppStart.destination(main))
    }

    @Test
    fun scanningAParticipantsQrCodeFollowsIt() {
        val main = AppStart.launch(server, 103)
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        openFollowing(main)
        click(main, R.id.scanQrButton)
        assertEquals("scanQRFragment", AppStart.destination(main))

        StandInCamera.show("""{"participant_id": 5034, "pincode": "1234"}""")
        AppStart.settle()
        assertTrue(5034L in server.followedIds())
        assertEquals("participantDetailBottomSheetFragment", AppStart.destination(main))
    }
}
