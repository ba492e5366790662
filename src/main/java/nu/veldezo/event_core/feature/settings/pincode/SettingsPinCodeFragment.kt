/*
 * Runs a keypad screen where the user picks a PIN by typing it twice. Each key press edits the
 * view model's pinCode, whose setter refreshes the entered digits and starts the check once four
 * digits are in. The fragment watches several values from SettingsPinCodeViewModel: loading,
 * status text, the mismatch event, the dot count and validity. It also reads the profile from the
 * activity-scoped MainViewModel. Once the PIN is valid, the screen closes and QR scanning starts;
 * all observers are tied to viewLifecycleOwner.
 */
package nu.veldezo.event_core.feature.settings.pincode

import android.os.Bundle
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.pincode.ProfileObserver
import app.extensions.observeEvent
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsPinCodeBinding
import nu.veldezo.event_core.feature.main.MainViewModel

@AndroidEntryPoint
class SettingsPinCodeFragment : Hilt_SettingsPinCodeFragment(R.layout.fragment_settings_pin_code) {

    /**
     * Loaded in onViewCreated and reused each time a mismatch event fires, so it must be set
     * before the event observer runs.
     */
    lateinit var shakeAnimation: Animation

    val binding by viewBinding(FragmentSettingsPinCodeBinding::bind)
    private val pinCodeViewModel by viewModels<SettingsPinCodeViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val navController by lazyNavController()

    /** The view model under the name the app/pincode steps use. */
    val viewModel get() = pinCodeViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        binding.loadingIndicator.indeterminateTintList = EventManager.getPrimaryColorStateList()

        binding.close.setOnClickListener { navController.popBackStack() }

        binding.keyboard.apply {
            // Hidden at start; the profile observer below shows it only while a profile is
            // present.
            buttonScanQr.isGone = true
            buttonScanQr.setOnClickListener { QrCodeScanner.scanQRCode(requireActivity()) }
            buttonBackspace.setOnClickListener {
                // Removes the last digit through the view model's setter, which also refreshes the
                // dots; with no digits entered, null stays null.
                pinCodeViewModel.pinCode = pinCodeViewModel.pinCode?.dropLast(1)
                binding.indicator.root.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
            }

            // Digit keys are looked up by their "digit<n>" tag inside the keyboard grid
            (9 downTo 0)
                .map { grid.findViewWithTag<TextView>("digit$it") }
                .forEach { view ->
                    view.setOnClickListener {
                        // The tag's last character is the digit, so "digit7" appends '7' and "12"
                        // becomes "127"; the fourth digit makes the setter start the check.
                        pinCodeViewModel.pinCode = (pinCodeViewModel.pinCode ?: "") + view.tag.toString().last()
                        binding.indicator.root.performHapticFeedback(
                            HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING or HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                        )
                    }
                }
        }

        pinCodeViewModel.loading.observe(viewLifecycleOwner) { binding.loadingOverlay.isVisible = it }
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            binding.keyboard.buttonScanQr.isVisible = profile != null
        }
        mainViewModel.profileLiveData.observe(viewLifecycleOwner, ProfileObserver<Any>(this))
        pinCodeViewModel.status.observe(viewLifecycleOwner) { binding.status.setText(it) }
        pinCodeViewModel.event.observeEvent(viewLifecycleOwner) { binding.status.startAnimation(shakeAnimation) }
        // With a count of 3, the first three indicator children are selected and the rest are
        // cleared.
        pinCodeViewModel.pinDots.observe(viewLifecycleOwner) { count ->
            binding.indicator.root.children.forEachIndexed { index, dot -> dot.isSelected = index < count }
        }
        pinCodeViewModel.isPinValid.observeValues(viewLifecycleOwner) { valid ->
            if (valid) {
                // Pops this screen first, then starts the scanner from the activity.
                navController.popBackStack()
                QrCodeScanner.scanQRCode(requireActivity())
            }
        }
    }
}
