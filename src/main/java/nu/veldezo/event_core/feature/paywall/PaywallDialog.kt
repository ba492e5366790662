/*
 * Shows a purchase prompt that cannot be cancelled: the buy button starts the PARTICIPANT_SEARCH
 * purchase through BillingClient, and the dialog closes only when the callback reports it paid.
 * Otherwise its message changes and it stays open, while the cancel button navigates up instead.
 */
package nu.veldezo.event_core.feature.paywall

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import billing.BillingClient
import com.mylaps.eventapp.emociontimerapp.R

/**
 * The paywall of participant search: offers the subscription through the billing service and
 * closes only once it is paid.
 */
class PaywallDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses and outside taps cannot close it, so only a paid purchase or the cancel
        // button leaves.
        isCancelable = false
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.paywall_title)
            .setMessage(R.string.paywall_message)
            .setPositiveButton(R.string.paywall_buy, null)
            .setNegativeButton(R.string.cancel) { _, _ -> NavHostFragment.findNavController(this).navigateUp() }
            .create()
        dialog.setOnShowListener {
            // The listener is attached once the dialog is shown, so a tap does not dismiss the
            // AlertDialog by itself as a listener given to setPositiveButton would; a failed
            // purchase can then keep the dialog up.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                BillingClient.launchPurchase(BillingClient.PARTICIPANT_SEARCH) { paid ->
                    if (paid) dismiss() else dialog.setMessage(getString(R.string.paywall_not_paid))
                }
            }
        }
        return dialog
    }

    companion object {
        const val TAG = "paywall"
    }
}
