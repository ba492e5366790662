/*
 * Exercises the selfie flow under Robolectric: the explore tab's Selfie row, taking a picture with
 * an overlay, sending it, and then sharing or removing the stored selfie from its timeline sheet.
 * A signed-in profile is needed; without one, the screen routes to profile creation instead. The
 * share test uploads a selfie itself with OkHttp before the app starts, so the timeline already
 * holds one. Each test instance starts its own server, and @After stops it and Koin before the
 * next test's application starts.
 */
package nu.veldezo.event_core.feature.selfie

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.profile.ProfileSession
import nu.veldezo.eventapp.AppStart
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class SelfieScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun openSelfie(main: MainActivity) {
        // The camera permission is granted on the shadow application first, so the screen finds it
        // already given instead of asking for it.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        HomeScreens.openTab(main, R.id.explore)
        // The Selfie entry is found among the explore widgets by its visible text.
        HomeScreens.tapRow(main.window.decorView, R.id.widget_recycler, "Selfie")
    }

    private fun click(main: MainActivity, id: Int) {
        main.findViewById<View>(id).performClick()
        AppStart.settle()
    }

    @Test
    fun aSelfieWithAnOverlayIsSentAndRemovedFromItsSheet() {
        // The access token signed in here must match the one the profile is posted under, so the
        // app sees a profile for event 101.
        ProfileSession.signIn("access-7")
        ProfileSession.postProfile(server, "access-7", 101, """{"first_name": "Sam", "last_name": "Selfie"}""")
        val main = AppStart.launch(server, 101)
        openSelfie(main)
        assertEquals("selfie", AppStart.destination(main))

        // The stand-in camera has a flash unit: the torch button shows.
        assertTrue(main.findViewById<View>(R.id.button_toggle_torch).isShown)
        // Both overlays are listed in this order; choosing the second puts the finish-time overlay
        // on the picture.
        assertEquals(listOf("City Run frame", "My finish time"), HomeScreens.rowTexts(main.window.decorView, R.id.overlays, R.id.name))
        HomeScreens.tapRow(main.window.decorView, R.id.overlays, "My finish time")
        click(main, R.id.button_take_picture)
        assertTrue(main.findViewById<View>(R.id.photo).isShown)
        // Sending uploads exactly one selfie and returns to the explore tab.
        click(main, R.id.button_send)

        assertEquals(1, server.selfieIds().size)
        assertEquals("explore", AppStart.destination(main))

        HomeScreens.openTab(main, R.id.timeline)
        click(main, R.id.button) // the event's welcome, shown the first time
        // The sent selfie shows as a timeline row, and tapping it opens an action sheet.
        HomeScreens.tapRow(main.window.decorView, R.id.timeline_recycler, "New selfie")
        assertEquals(listOf("Share", "Remove", "New selfie"), HomeScreens.texts(HomeScreens.sheet(main)))
        // Removing asks for confirmation; the dialog's positive button must be pressed before the
        // selfie is deleted at the server.
        HomeScreens.tapRow(HomeScreens.sheet(main), R.id.recycler, "Remove")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppStart.settle()

        assertEquals(emptyList<Long>(), server.selfieIds())
        assertEquals("timeline", AppStart.destination(main))
    }

    @Test
    fun sharingASelfieHandsItsImageToTheShareChooserThroughTheFileProvider() {
        ProfileSession.signIn("access-7")
        // A 64 by 64 bitmap compressed to JPEG at quality 90 gives real image bytes for the
        // upload.
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The multipart form carries allowed_to_use and the image part. It is posted with the same
        // bearer token the app signs in with, so the selfie belongs to that user.
        val form = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("allowed_to_use", "1")
            .addFormDataPart("image", "image", jpeg.toByteArray().toRequestBody("image/jpeg".toMediaType())).build()
        // execute() runs the request synchronously on this thread, and close() releases the
        // response body.
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "events/101/selfies").header("Authorization", "Bearer access-7").post(form).build()).execute().close()
        val main = AppStart.launch(server, 101)
        AppStart.settle()
        click(main, R.id.button) // the event's welcome
        HomeScreens.tapRow(main.window.decorView, R.id.timeline_recycler, "New selfie")
        HomeScreens.tapRow(HomeScreens.sheet(main), R.id.recycler, "Share")
        // The image is loaded and written on a background dispatcher: waited for, up to 15 s.
        val chooser = (1..5).firstNotNullOfOrNull { shadowOf(main).nextStartedActivity ?: null.also { AppStart.settle() } }!!
        // The share chooser wraps the actual send intent under EXTRA_INTENT.
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The image travels as a content URI under the app's FileProvider authority rather than as
        // a file path.
        assertEquals("com.mylaps.eventapp.emociontimerapp.fileprovider", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun withoutAProfileTheSelfieScreenAsksToCreateOne() {
        val main = AppStart.launch(server, 101)
        // Nothing is signed in and no profile is posted before this launch.
        openSelfie(main)

        assertEquals("selfieCreateProfileBottomSheetFragment", AppStart.destination(main))
        HomeScreens.sheet(main).findViewById<View>(R.id.create_profile_button).performClick()
        AppStart.settle()
        assertEquals("profileSetupFragment", AppStart.destination(main))
    }
}
