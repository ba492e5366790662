/*
 * Shows the start-number page of the profile setup and drives its connect button from the page
 * view model's state. Typed input flows into viewModel.startNumber, and the observer writes values
 * back to the field only when they differ, so the two don't feed each other. The state observer
 * relabels the button and swaps its click handler: LINK moves to UNLINK_CONFIRMATION,
 * UNLINK_CONFIRMATION calls unlinkStartNumber, and UNLINK opens the profile screen. Skip hands off
 * to the shared setup view model's onNextClicked with this page's last-page flag.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.bindTextChanged
import app.extensions.observeValues
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentProfileSetupStartNumberBinding
import nu.veldezo.event_core.feature.profile.setup.SetupStartNumberViewModel as ProfileStartNumberViewModel

/**
 * Start number page of the profile setup
 */
@AndroidEntryPoint
class ProfileSetupStartNumberFragment : BaseFragment() {

    private val binding by viewBinding(FragmentProfileSetupStartNumberBinding::bind)
    private val viewModel: ProfileStartNumberViewModel by viewModels()
    /**
     * Scoped to the profileSetup navigation graph, so the pages in that graph share one instance
     * and its page position.
     */
    private val navigator: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var shakeAnimation: Animation

    /**
     * The number of this page within the setup
     */
    private val pageNumber by lazy {
        // Falls back to -1 only when arguments are null; a bundle without the key yields 0 from
        // getInt.
        arguments?.getInt("extra_page_number") ?: -1
    }

    /**
     * If this fragment is the last page of the setup
     */
    private val isLastPage by lazy {
        arguments?.getBoolean("extra_is_last_page", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        // With pageNumber 2, the title reads "2. " followed by the localized title string.
        binding.title.text = "%d. %s".format(pageNumber, getString(R.string.profile_setup_start_number_title))

        with(binding.startNumberLayout.startNumberInput) {
            bindTextChanged { viewModel.startNumber.value = it.toString() }
        }

        // This is a provisional handler; the state observer below replaces it whenever state
        // emits.
        binding.connectButton.setOnClickListener {
            viewModel.setState(ProfileStartNumberViewModel.ProfileState.UNLINK_CONFIRMATION)
        }

        binding.skipButton.setTextColor(EventManager.getPrimaryColor())
        binding.skipButton.setOnClickListener {
            navigator.onNextClicked(isLastPage)
        }

        // Each unlink event is destructured into a start number and an email and shown in a
        // confirmation dialog.
        viewModel.unlinkEvents.observeValues(viewLifecycleOwner) { (startNumber, email) ->
            EventUnlinkConfirmedDialog.newInstance(startNumber, email).show(parentFragmentManager, null)
        }

        viewModel.startNumber.observe(viewLifecycleOwner) {
            // Skipping equal values avoids a setText that would fire the text-changed binding
            // again and loop back into startNumber.
            if (it != binding.startNumberLayout.startNumberInput.text.toString()) {
                binding.startNumberLayout.startNumberInput.setText(it)
            }
        }

        viewModel.canSubmit.observe(viewLifecycleOwner) {
            binding.connectButton.isEnabled = it
            binding.connectButton.backgroundTintList = if (it) {
                ColorStateList.valueOf(EventManager.getPrimaryColor())
            } else {
                // An alpha of 127 out of 255 gives a roughly half-transparent primary colour for
                // the disabled button.
                ColorStateList.valueOf(ColorUtils.setAlphaComponent(EventManager.getPrimaryColor(), 127))
            }
        }

        viewModel.state.observe(viewLifecycleOwner) {
            when (it) {
                ProfileStartNumberViewModel.ProfileState.UNLINK -> {
                    binding.connectButton.setText(R.string.btn_view_profile)
                }

                ProfileStartNumberViewModel.ProfileState.LINK, ProfileStartNumberViewModel.ProfileState.UNLINK_CONFIRMATION -> {
                    binding.connectButton.setText(R.string.btn_link)
                }

                else -> Unit
            }

            // Swapping the listener per state makes a click act on the last observed state; any
            // other state gets a listener that does nothing.
            binding.connectButton.setOnClickListener(
                when (it) {
                    ProfileStartNumberViewModel.ProfileState.UNLINK -> {
                        View.OnClickListener {
                            // Finishing the host activity after starting the profile screen means
                            // the setup does not remain behind it.
                            startActivity(EventProfileActivity.newInstance(requireContext()))
                            requireActivity().finish()
                        }
                    }

                    ProfileStartNumberViewModel.ProfileState.LINK -> {
                        View.OnClickListener {
                            viewModel.setState(ProfileStartNumberViewModel.ProfileState.UNLINK_CONFIRMATION)
                        }
                    }

                    ProfileStartNumberViewModel.ProfileState.UNLINK_CONFIRMATION -> {
                        View.OnClickListener {
                            viewModel.unlinkStartNumber()
                        }
                    }

                    else -> View.OnClickListener { }
                }
            )
        }

        viewModel.loading.observe(viewLifecycleOwner) {
            // Input is locked while a request runs.
            binding.startNumberLayout.startNumberInput.isEnabled = !it
        }
    }

    companion object {
        /**
         * Uses the same argument keys that pageNumber and isLastPage read back.
         */
        fun newInstance(pageNumber: Int, isLastPage: Boolean): ProfileSetupStartNumberFragment {
            return ProfileSetupStartNumberFragment().apply {
                arguments = bundleOf(
                    "extra_page_number" to pageNumber,
                    "extra_is_last_page" to isLastPage
                )
            }
        }
    }
}
