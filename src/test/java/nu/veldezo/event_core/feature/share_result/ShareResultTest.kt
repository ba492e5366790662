/*
 * Tests sharing a finished participant's result, from the participant detail to the share-result
 * screen and then to the share chooser with the result text and an image. Views are looked up in
 * whichever fragment sits on top of the nav host, inside its dialog when it is a dialog fragment.
 * The image is checked by reading, from the cache directory, the file that the FileProvider URI
 * points to.
 */
package nu.veldezo.event_core.feature.share_result

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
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

/** A finished participant's result, shared as text and image from the share-result screen. */
@RunWith(RobolectricTestRunner::class)
class ShareResultTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * The last fragment of the nav host's child manager is taken as the one on top. A
     * DialogFragment's views are searched in its dialog first and then in the fragment's own view,
     * and !! fails the test when neither holds the id.
     */
    private fun <T : View> view(main: MainActivity, id: Int): T {
        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val top = host.childFragmentManager.fragments.last()
        return ((top as? DialogFragment)?.dialog?.findViewById(id) ?: top.requireView().findViewById(id))!!
    }

    @Test
    fun aFinishedParticipantsResultIsSharedWithItsImage() {
        // Jan Hendriks has finished the 25 km: the participant detail offers to share the result.
        val main = AppStart.launch(server, 103)
        HomeScreens.openTab(main, R.id.explore)
        HomeScreens.tapRow(main.window.decorView, R.id.featured_recycler, "Jan Hendriks")
        // The share button sits in the participant detail and is found through the helper, which
        // also looks inside a dialog.
        view<View>(main, R.id.shareResultButton).performClick()
        AppStart.settle()

        assertEquals("shareResultFragment", AppStart.destination(main))
        assertEquals("Jan Hendriks", view<TextView>(main, R.id.participant_name).text.toString())
        val result = view<TextView>(main, R.id.result_text).text.toString()
        // The result text doubles as the failure message, so a mismatch shows what was drawn.
        assertTrue(result, result.startsWith("Jan Hendriks finished"))

        view<View>(main, R.id.share_button).performClick()
        AppStart.settle()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text sent is exactly the text shown on screen.
        assertEquals(result, send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString())
        val image = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(main.packageName + ".fileprovider", image.authority)
        // The file behind it (the provider's cache path) holds the PNG drawn from the result card.
        val png = java.io.File(main.cacheDir, image.path!!.removePrefix("/cache/")).readBytes()
        // Only the first byte is compared, against the start of the PNG signature.
        assertEquals(0x89.toByte(), png[0])
        // The share button is enabled again once sharing has started.
        assertTrue(view<View>(main, R.id.share_button).isEnabled)
    }
}
