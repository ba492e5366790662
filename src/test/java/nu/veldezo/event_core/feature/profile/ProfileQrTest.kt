/*
 * A Robolectric test of the profile's QR sheet. The code image is decoded back to text with ZXing
 * to check that it carries the profile's participant id and start number. The share button's
 * chooser is then checked for the start number.
 */
package nu.veldezo.event_core.feature.profile

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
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

@RunWith(RobolectricTestRunner::class)
class ProfileQrTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Copies the bitmap's ARGB pixels row by row into an array, feeds them to ZXing as a luminance
     * source and decodes with every format the reader knows; decode throws NotFoundException when
     * no code is found.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun theQrSheetShowsTheProfilesCodeAndSharesIt() {
        // The profile is posted before sign-in, so the tab opens on a participant already linked
        // to start number 103.
        ProfileSession.postProfile(server, "access-9", 101, """{"event_settings":{"role":"participant","start_number":"103"}}""")
        ProfileSession.signIn("access-9")
        val main = ProfileSession.openProfileTab(server, 101)
        main.findViewById<View>(R.id.qrButton).performClick()
        AppStart.settle()

        val host = main.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val sheet = host.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single().requireView()
        val code = sheet.findViewById<ImageView>(R.id.qrCode)
        assertEquals(View.VISIBLE, code.visibility)
        val text = decode((code.drawable as BitmapDrawable).bitmap)
        // The test expects participant id 5003 for start number 103 in the code's JSON text.
        assertTrue(text, text.contains("\"id\":5003") && text.contains("\"start_number\":\"103\""))

        sheet.findViewById<View>(R.id.shareButton).performClick()
        // The started activity is a chooser; the share intent itself sits in its EXTRA_INTENT.
        val share = shadowOf(main).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.contains("#103"))
    }
}
