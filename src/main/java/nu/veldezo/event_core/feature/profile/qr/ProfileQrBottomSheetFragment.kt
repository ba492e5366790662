/*
 * Shows the user's profile as a QR code in a bottom sheet that opens fully expanded. The
 * activity-scoped MainViewModel supplies the profile, and each emission goes to
 * ProfileQrViewModel. That view model turns the linked participant into a QR bitmap published
 * through qrBitmap. The same emission switches between the share button and the private-state
 * views. Both observers are bound to the view lifecycle, and the buttons, corner marks and loader
 * take the event's primary color.
 */
package nu.veldezo.event_core.feature.profile.qr

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import analytics.AnalyticsEvent
import analytics.AnalyticsParams as AnalyticsParameters
import app.event.EventManager
import nu.veldezo.event_core.databinding.FragmentProfileQrBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import app.ui.extensions.lazyNavController
import app.extensions.viewBinding

@AndroidEntryPoint
class ProfileQrBottomSheetFragment : Hilt_ProfileQrBottomSheetFragment(R.layout.fragment_profile_qr_bottom_sheet) {
    private val binding by viewBinding(FragmentProfileQrBottomSheetBinding::bind)
    private val profileQrViewModel by viewModels<ProfileQrViewModel>()
    private val nav by lazyNavController()
    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tracked on every view creation, so a recreated view logs the event again.
        profileQrViewModel.analytics.tracker.track(AnalyticsEvent("show_qr_view", AnalyticsParameters.Basic()))
        // Stops the container's layout transitions from also animating parent views, such as the
        // sheet itself, when children change visibility.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.topLeft.imageTintList = EventManager.primaryColorStateList
        binding.topRight.imageTintList = EventManager.primaryColorStateList
        binding.bottomRight.imageTintList = EventManager.primaryColorStateList
        binding.bottomLeft.imageTintList = EventManager.primaryColorStateList
        binding.scanQrButton.iconTint = EventManager.primaryColor
        binding.scanQrButton.setTextColor(EventManager.primaryColor)
        binding.scanQrButton.setOnClickListener {
            nav.navigate(R.id.scanQRFragment)
        }
        binding.shareButton.setOnClickListener { mainViewModel.shareProfile(requireActivity()) }
        binding.loader.indeterminateTintList = EventManager.primaryColorStateList
        // A non-success result gives null, which counts as private. Passing null to showProfile
        // returns early, so any bitmap already shown stays.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { p ->
            val backendProfile = p.successOrNull()
            profileQrViewModel.showProfile(backendProfile)
            val isPublic = backendProfile?.isPublic == true
            binding.shareButton.isVisible = isPublic
            binding.privateStateIcon.isVisible = !isPublic
            binding.privateStateText.isVisible = !isPublic
            binding.privateDescription.isVisible = !isPublic
        }
        profileQrViewModel.qrBitmap.observe(viewLifecycleOwner) {
            binding.qrCode.setImageBitmap(it)
            // The code stays hidden until the first bitmap arrives, which needs a profile with a
            // linked participant.
            binding.qrCode.isVisible = true
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).behavior.apply {
                // Dragging down dismisses the sheet instead of stopping at the collapsed height.
                skipCollapsed = true
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
