/*
 * Shows a bottom sheet inviting the user to create a selfie profile, with its link text and button
 * tinted in the event's brand colors. Pressing the button navigates to the create-profile
 * destination. The sheet watches the profile held by the activity-scoped MainViewModel and closes
 * itself once that profile reports a selfie profile, so it also closes when the profile changes
 * somewhere else. The dialog is built to open fully expanded.
 */
package nu.veldezo.event_core.feature.selfie_create_profile

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import app.event.EventManager
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSelfieCreateProfileBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel

@AndroidEntryPoint
class SelfieCreateProfileBottomSheetFragment :
    Hilt_SelfieCreateProfileBottomSheetFragment(R.layout.fragment_selfie_create_profile_bottom_sheet) {
    private val binding by viewBinding(FragmentSelfieCreateProfileBottomSheetBinding::bind)
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val helper by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keeps layout changes inside the container from also animating the sheet's parent views.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        // Apply brand colors
        binding.description.setLinkTextColor(EventManager.getSecondaryColor())

        with(binding.createProfileButton) {
            setTextColor(EventManager.getPrimaryColor())
            setOnClickListener {
                helper.navigate(SelfieCreateProfileBottomSheetFragmentDirections.actionCreateProfile())
            }
        }

        // A null profile or data, or a false flag, leaves the sheet open.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            if (profile?.data?.hasSelfieProfile == true) dismiss()
        }
    }

    /**
     * Create the dialog expanded, with skipCollapsed = true
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        with(dialog.behavior) {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }
}
