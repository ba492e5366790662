/*
 * Lets the user type a numeric PIN on an on-screen keypad to follow one participant, whose id
 * comes from the navigation arguments. Each key press rewrites the view model's filter text. Once
 * that text reaches PIN_LENGTH digits, the view model checks it with the server and reports back
 * through loading, error, invalidPinCode and followed. A refused PIN shakes the dot indicator and
 * clears the entry. A success, or a scanned QR result, pops this screen and opens the participant
 * detail sheet.
 */
package nu.veldezo.event_core.feature.pincode

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.databinding.FragmentFollowPinCodeBinding
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import pincode.FollowPinCodeFragmentArgs
import app.extensions.observeEvent
import app.extensions.viewBinding
import app.event.getPrimaryColorStateList

@AndroidEntryPoint
class FollowPinCodeFragment : Hilt_FollowPinCodeFragment(R.layout.fragment_follow_pin_code) {
    private val binding: FragmentFollowPinCodeBinding by viewBinding(FragmentFollowPinCodeBinding::bind)
    private val viewModel: FollowPinCodeViewModel by viewModels()
    private val requestHelper by lazyNavController()
    private val args: FollowPinCodeFragmentArgs by navArgs()

    private lateinit var shakeAnimation: Animation

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result under this key carries a participant id; -1 is the fallback when the id is
        // absent, so such a result is ignored.
        setFragmentResultListener("request_scanned_qr") { _, bundle ->
            val participantId = bundle.getLong("extra_participant_id", -1)

            if (participantId != -1L) {
                // Popping first takes this PIN screen off the back stack, so the detail sheet
                // replaces it instead of opening above it.
                requestHelper.popBackStack()
                requestHelper.navigateSafely(
                    ActionGlobalParticipantDetailBottomSheetFragment(participantId)
                )
            }
        }

        // The view model's follow returns early until this id is set.
        viewModel.participantId.value = args.participantId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loaded before the error observer below can start it; reading the lateinit field earlier
        // would throw.
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        // Tinted here and again on each eventLiveData change, so the spinner follows the current
        // event's primary color.
        binding.loadingIndicator.indeterminateTintList = EventManager.getPrimaryColorStateList()
        binding.close.setOnClickListener {
            requestHelper.popBackStack()
        }

        /** Keyboard **/
        binding.keyboard.backspace.setOnClickListener {
            // dropLast removes the newest digit, so "123" becomes "12"; an empty entry is left
            // alone.
            if (viewModel.filter.value?.isNotBlank() == true) {
                viewModel.filter.value = viewModel.filter.value?.dropLast(1)
            }
        }

        binding.keyboard.clear.setOnClickListener {
            viewModel.filter.value = ""
        }

        val digits = mutableListOf<TextView>()
        binding.keyboard.grid.apply {
            // Each key is found by its tag, digit9 down to digit0; every key gets the same
            // listener.
            for (i in 9 downTo 0) {
                digits.add(findViewWithTag("digit$i"))
            }
        }

        digits.forEach { digit ->
            digit.setOnClickListener {
                // Reaching PIN_LENGTH (4) digits here makes the view model's pinObserver send the
                // PIN to the server.
                viewModel.filter.value = (viewModel.filter.value ?: "") + digit.text
            }
        }
        /** Keyboard **/

        viewModel.eventLiveData.observe(viewLifecycleOwner) { event ->
            binding.loadingIndicator.indeterminateTintList = EventManager.getPrimaryColorStateList()
        }
        viewModel.participant.observe(viewLifecycleOwner) { participant ->
            binding.name.isVisible = participant != null
        }
        viewModel.loading.observeEvent(viewLifecycleOwner) { loading ->
            binding.loadingOverlay.isVisible = loading == true
        }
        // A null error clears the status text, and only a non-null error shakes the indicator.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.status.text = error
            if (error != null) {
                binding.indicator.root.startAnimation(shakeAnimation)
            }
        }
        // After a refusal the entry empties, so the dots show four hollow places again.
        viewModel.invalidPinCode.observeEvent(viewLifecycleOwner) {
            viewModel.filter.value = ""
        }
        // With one digit entered this shows one filled and three hollow dots; coerceAtLeast(0)
        // keeps the hollow count from going negative for longer input.
        viewModel.filter.observe(viewLifecycleOwner) { entered ->
            binding.indicator.dots.text = "\u25CF".repeat(entered.length) + "\u25CB".repeat((FollowPinCodeViewModel.PIN_LENGTH - entered.length).coerceAtLeast(0))
        }
        viewModel.participant.observe(viewLifecycleOwner) { participant -> binding.name.text = participant?.fullName() }
        // Followed with the right PIN: this screen closes and the participant's detail shows again.
        viewModel.followed.observeEvent(viewLifecycleOwner) { participant ->
            requestHelper.popBackStack()
            // Takes the same close-and-open path as a scanned QR result, using the followed
            // participant's id.
            requestHelper.navigateSafely(ActionGlobalParticipantDetailBottomSheetFragment(participant.id))
        }
    }
}
