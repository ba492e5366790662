/*
 * Builds a one-button confirmation that a start number is linked. newInstance puts both values
 * into the fragment arguments so they survive the fragment being recreated. The message is
 * formatted from the number and the email, or from a fallback string when no email is given.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mylaps.eventapp.emociontimerapp.R

/** Says that the start number is now linked to the profile (its email, when it has one, else "your profile"). */
class EventUnlinkConfirmedDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A missing or null number is shown as empty text instead of failing.
        val number = requireArguments().getString(EXTRA_START_NUMBER).orEmpty()
        // A null email, which newInstance stores when it is given none, falls back to the generic
        // "your profile" wording.
        val email = requireArguments().getString(EXTRA_EMAIL) ?: getString(R.string.profile_setup_start_number_linked_profile)
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.profile_setup_start_number_connected_title)
            .setMessage(getString(R.string.profile_setup_start_number_linked, number, email))
            .setPositiveButton(R.string.general_next) { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val EXTRA_START_NUMBER = "extra_start_number"
        private const val EXTRA_EMAIL = "extra_email"

        fun newInstance(startNumber: String?, email: String?) = EventUnlinkConfirmedDialog().apply {
            arguments = bundleOf(EXTRA_START_NUMBER to startNumber, EXTRA_EMAIL to email)
        }
    }
}
