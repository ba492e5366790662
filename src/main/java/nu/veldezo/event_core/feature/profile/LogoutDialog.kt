package nu.veldezo.event_core.feature.profile

import android.app.Dialog
import android.os.Bundle
import androidx.camera.camera2.internal.f_2
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch

/**
 * The profile's logout dialog (ProfileFragmentDirections.actionProfileFragmentToLogoutDialog):
 * log out, or log out and delete the account. Either ends the session through the resumed main
 * screen's signOut(deleteAccount), as the other logout paths do.
 */
class LogoutDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.profile_logout_dialog_title)
            .setPositiveButton(R.string.profile_logout) { _, _ -> signOut(false) }
            .setNeutralButton(R.string.profile_delete_account) { _, _ -> signOut(true) }
            .setNegativeButton(R.string.cancel, null)
            .create()

    private fun signOut(deleteAccount: Boolean) {
        requireActivity().lifecycleScope.launch { f_2.w?.signOut(deleteAccount) }
    }
}
