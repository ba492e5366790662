/*
 * Answers a resend of the validation email with a long toast on success; false shows nothing.
 */
package app.ui

import android.widget.Toast
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment

/** The validation email was sent again: says so. */
class EmailValidationHandler(private val fragment: EmailValidationFragment) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        // requireContext throws if the fragment is detached, so this must run while it is
        // attached.
        if (sent) Toast.makeText(fragment.requireContext(), R.string.email_validation_sent, Toast.LENGTH_LONG).show()
    }
}
