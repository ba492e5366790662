package nu.veldezo.event_core.feature.selfie_action

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.navigation.ActionOnlyNavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** Opens the share chooser for the selfie image at [uri] (a FileProvider uri); nothing without one. */
fun Fragment.launchShareIntent(uri: Uri?) {
    if (uri == null) return
    val send = Intent(Intent.ACTION_SEND)
        .setType("image/jpeg")
        .putExtra(Intent.EXTRA_STREAM, uri)
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(Intent.createChooser(send, getString(R.string.selfie_action_share)))
}

/** Where the action sheet goes once the selfie is removed: the sheet closes onto the screen below. */
object SelfieActionBottomSheetFragmentDirections {
    fun actionSelfieActionBottomSheetFragmentToSelfieLoadingDialog() =
        ActionOnlyNavDirections(R.id.action_selfieActionBottomSheetFragment_to_selfieLoadingDialog)
}
