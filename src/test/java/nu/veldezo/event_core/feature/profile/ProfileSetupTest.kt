/*
 * Robolectric tests of the profile setup pager: picture, notifications, role, start number and,
 * for some events, a GPS page. Tests walk the pages by tapping their buttons through
 * ProfileSession and answer the gallery and crop activities by hand. They then read the profile
 * back from the server to check the choices were sent, or check that the setup closed back to the
 * selfie screen.
 */
package nu.veldezo.event_core.feature.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import java.io.ByteArrayInputStream
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class ProfileSetupTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Looks the current page up again on each call; a page already left is a different fragment,
     * so its views are no longer the ones shown.
     */
    private fun page(main: MainActivity) = ProfileSession.setupPage(main)

    private fun click(main: MainActivity, view: View) {
        view.performClick()
        AppStart.settle()
    }

    @Test
    fun theSetupPagesSendTheChoicesToTheServer() {
        // A profile with only a first name exists before the app signs in, so the tab opens on a
        // named profile.
        ProfileSession.postProfile(server, "access-9", 103, """{"first_name":"Karin"}""")
        ProfileSession.signIn("access-9")
        val main = ProfileSession.openProfileTab(server, 103)
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        // The setup is opened straight through its global action rather than from a screen.
        host.navController.navigate(R.id.action_global_profileSetupFragment)
        AppStart.settle()

        // The picture: from the gallery (answered here as the gallery app would), then cropped.
        val image = page(main)
        click(main, image.findViewById(R.id.addConfirmButton))
        // The first tap asks for the picture's source in a dialog; its negative button picks the
        // gallery.
        click(main, (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE))
        val picked = Uri.parse("content://gallery.standin/picked.jpg")
        // Reading the picked URI through the content resolver yields four bytes.
        shadowOf(main.contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)) }
        // The pending picker request is answered with the picked URI; the app then starts the
        // cropper, checked below by class name.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        val crop = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
        // The crop result reuses the picked URI as both the original and the cropped image.
        val cropped = CropImage.ActivityResult(picked, picked, null, floatArrayOf(), Rect(), 0, Rect(), 1)
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, cropped))
        AppStart.settle()
        // Tapped again, the same button confirms the picture and moves on.
        click(main, image.findViewById(R.id.addConfirmButton))

        val notifications = page(main)
        // The switch's default state is kept and compared with what the server holds at the end.
        val general = notifications.findViewById<View>(R.id.generalUpdates).findViewById<android.widget.CompoundButton>(R.id.message).isChecked
        click(main, notifications.findViewById(R.id.nextButton))

        val role = page(main)
        click(main, role.findViewById(R.id.supporter))
        click(main, role.findViewById(R.id.nextButton))

        val startNumber = page(main)
        startNumber.findViewById<EditText>(R.id.startNumberInput).setText("12")
        click(main, startNumber.findViewById(R.id.connectButton))
        // Connect is tapped twice for start number 12 before the page is skipped; the server then
        // holds participant 5032 for it.
        click(main, startNumber.findViewById(R.id.connectButton))
        click(main, startNumber.findViewById(R.id.skipButton))

        val settings = JSONObject(ProfileSession.getProfile(server, "access-9", 103)).getJSONObject("event_settings")
        assertEquals(general, settings.getBoolean("general_updates"))
        assertEquals("supporter", settings.getString("role"))
        assertEquals("12", settings.getString("start_number"))
        assertEquals(5032L, server.profileOf("access-9")!!["participant_id"])
        // The uploaded picture reaches the profile as an avatar URL ending in .jpg.
        assertEquals(true, (server.profileOf("access-9")!!["avatar_url"] as String).endsWith(".jpg"))
    }

    @Test
    fun theGeneralSwitchTurnedOffOnTheNotificationsPageIsSentOff() {
        ProfileSession.signIn("access-9")
        val main = AppStart.launch(server, 103)
        ProfileSession.openSetupFromSelfie(main)
        // Found on the screen as laid out (not through page(), whose own layout keeps the pager from
        // settling), so the notifications page resumes and shows the channels' state.
        click(main, main.findViewById(R.id.skipChangeButton))
        val general = main.findViewById<View>(R.id.generalUpdates).findViewById<android.widget.CompoundButton>(R.id.message)
        // The general switch starts on and can be changed.
        assertEquals(listOf(true, true), listOf(general.isChecked, general.isEnabled))
        click(main, general)
        // The next button sends the notifications page; the server then holds general_updates as
        // false.
        ProfileSession.tapSetup(main, R.id.nextButton)
        assertEquals(false, JSONObject(ProfileSession.getProfile(server, "access-9", 103)).getJSONObject("event_settings").getBoolean("general_updates"))
    }

    @Test
    fun theSetupFromTheSelfiesCreateProfileClosesAfterItsLastPage() {
        ProfileSession.signIn("access-9")
        // Event 103 ends with the start-number page; event 101 has a GPS page after it.
        for (eventId in listOf(103L, 101L)) {
            val main = AppStart.launch(server, eventId)
            ProfileSession.openSetupFromSelfie(main)
            // Skips the picture, passes notifications, picks supporter, passes the role page and
            // skips the start number.
            ProfileSession.tapSetup(main, R.id.skipChangeButton, R.id.nextButton, R.id.supporter, R.id.nextButton, R.id.skipButton)
            if (eventId == 101L) ProfileSession.tapSetup(main, R.id.skipButton)
            assertEquals("selfie", AppStart.destination(main))
        }
        // Only event 103's profile is read back; its role shows the setup was sent.
        assertEquals("supporter", JSONObject(ProfileSession.getProfile(server, "access-9", 103)).getJSONObject("event_settings").getString("role"))
    }
}
