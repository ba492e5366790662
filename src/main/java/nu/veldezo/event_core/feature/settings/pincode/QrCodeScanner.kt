package nu.veldezo.event_core.feature.settings.pincode

import android.app.Activity
import androidx.navigation.Navigation
import com.mylaps.eventapp.emociontimerapp.R

/** Opens the app's QR scanner (the scanQRFragment destination) in the activity's event navigation. */
object QrCodeScanner {
    fun scanQRCode(activity: Activity) {
        Navigation.findNavController(activity, R.id.event_nav_host).navigate(R.id.scanQRFragment)
    }
}
