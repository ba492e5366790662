package app.ui

import android.widget.Toast
import androidx.fragment.app.Fragment
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.shared.data.model.NetworkError

/** A request of the screen failed: shows the service's reason, else a general one. */
class ErrorObserver(private val fragment: Fragment) : (NetworkError?) -> Unit {
    override fun invoke(error: NetworkError?) {
        val context = fragment.requireContext()
        val message = error?.getDisplayMessage(context) ?: context.getString(R.string.general_oops)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}
