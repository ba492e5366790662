/*
 * Robolectric tests of linking a start number to a signed-in profile. The sheet helper opens the
 * start-number bottom sheet from a header row and sends or unlinks a number. It then reads the
 * title the sheet shows as the result and closes the sheet. Tests check that title against string
 * resources, along with the participant id the server stores and the number shown in the header.
 */
package nu.veldezo.event_core.feature.profile

import android.view.View
import android.view.animation.Animation
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.home.HomeScreens
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class StartNumberTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** Opens the start-number sheet from [row] of the profile header, sends [number] (or unlinks), closes it; its title. */
    private fun sheet(main: MainActivity, row: Int, number: String?): String {
        main.findViewById<View>(row).performClick()
        AppStart.settle()
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        // single() throws unless exactly one dialog fragment is attached, which is why each call
        // closes its sheet before returning.
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        val view = sheet.requireView()
        if (number != null) {
            view.findViewById<EditText>(R.id.startNumberInput).setText(number)
            view.findViewById<View>(R.id.connectButton).performClick()
        } else {
            view.findViewById<View>(R.id.disconnectButton).performClick()
        }
        AppStart.settle()
        // The title is read after settling, once the server's answer has been shown.
        val title = view.findViewById<TextView>(R.id.title).text.toString()
        // The sheet may have closed itself already; dismiss is called only while it is still
        // added.
        if (sheet.isAdded) sheet.dismiss()
        AppStart.settle()
        return title
    }

    @Test
    fun aTakenStartNumberIsRefusedAFreeOneIsLinkedAndUnlinked() {
        // Another profile holds start number 102; this user chose the participant role.
        assertEquals(200, ProfileSession.postProfile(server, "other", 101, """{"event_settings":{"start_number":"102"}}"""))
        ProfileSession.postProfile(server, "access-9", 101, """{"event_settings":{"role":"participant"}}""")
        ProfileSession.signIn("access-9")
        val main = ProfileSession.openProfileTab(server, 101)
        // In this header the username view shows the linked start number, or "-" when none is
        // linked.
        val startNumber = main.findViewById<TextView>(R.id.username)

        val refused = sheet(main, R.id.participantInvitation, "102")
        assertEquals(main.getString(R.string.profile_setup_start_number_already_claimed_title), refused)
        // A refused number links no participant.
        assertNull(server.profileOf("access-9")!!["participant_id"])
        // A number with no participant gets the invalid title instead.
        val unknown = sheet(main, R.id.participantInvitation, "999")
        assertEquals(main.getString(R.string.profile_setup_start_number_invalid_title), unknown)

        val linked = sheet(main, R.id.participantInvitation, "103")
        assertEquals(main.getString(R.string.profile_setup_start_number_connected_title), linked)
        // Start number 103 links participant 5003.
        assertEquals(5003L, server.profileOf("access-9")!!["participant_id"])
        assertEquals("103", startNumber.text.toString())

        // The linked number's row opens the sheet again; passing null unlinks it.
        sheet(main, R.id.startNumberLayout, null)
        assertNull(server.profileOf("access-9")!!["participant_id"])
        assertEquals("-", startNumber.text.toString())
    }

    @Test
    fun theSheetOfALinkedStartNumberShowsItsContentNotTheLoader() {
        ProfileSession.postProfile(server, "access-9", 101, """{"event_settings":{"role":"participant","start_number":"103"}}""")
        ProfileSession.signIn("access-9")
        val main = ProfileSession.openProfileTab(server, 101)
        main.findViewById<View>(R.id.startNumberLayout).performClick()
        AppStart.settle()

        val view = HomeScreens.sheet(main)
        assertEquals(main.getString(R.string.profile_setup_start_number_connected_title), view.findViewById<TextView>(R.id.title).text.toString())
        // A linked number's sheet shows its content with the loader gone.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.content).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loader).visibility)
        // Only an invalid number shakes the input.
        val sheet = HomeScreens.host(main).childFragmentManager.fragments.last { it is DialogFragment }
        // Reads the private field shakeAnimation by reflection, so renaming it breaks the test;
        // hasStarted false means the valid number did not shake.
        assertFalse((sheet.javaClass.getDeclaredField("shakeAnimation").apply { isAccessible = true }.get(sheet) as Animation).hasStarted())
    }

    @Test
    fun linkedInTheSetupWithoutAnEmailTheDialogNamesTheProfile() {
        ProfileSession.signIn("access-9")
        val main = AppStart.launch(server, 103)
        ProfileSession.openSetupFromSelfie(main)
        // Skips the picture, passes notifications and passes the role page without picking a role.
        ProfileSession.tapSetup(main, R.id.skipChangeButton, R.id.nextButton, R.id.nextButton)
        ProfileSession.setupPage(main).findViewById<EditText>(R.id.startNumberInput).setText("12")
        // After the two connect taps the latest dialog is the link confirmation; with no email on
        // the profile, its message reads as asserted below.
        ProfileSession.tapSetup(main, R.id.connectButton, R.id.connectButton)

        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!
        assertEquals("Start number 12 is linked to your profile.", message.text.toString())
    }
}
