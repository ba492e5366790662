/*
 * Lets the user type a start number, or an email address when email setup is needed, and sends the
 * text and button taps to ProfileStartNumberViewModel. LiveData observers on that view model and
 * on the activity's MainViewModel rewrite the title, input, button labels and visibility. The
 * fields showEmailInput, showConnectButton and showDisconnectButton pass flags between observers:
 * bindUnlinkedEvents and bindStateViews write them, and bindStateViews and bindLoading read them.
 * The input type and hint are captured from the layout so that the ENTER state can undo the
 * email-mode changes.
 */
package nu.veldezo.event_core.feature.settings.editprofile.startnumber

import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.event.EventManager
import app.extensions.NoOpAction
import app.extensions.bindTextChanged
import app.extensions.fadeIf
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.FragmentSettingsEditProfileStartNumberBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel

/**
 * Passing the layout id to the Hilt-generated base class makes the Fragment inflate the view, so
 * onViewCreated can bind to an already inflated layout.
 */
@AndroidEntryPoint(Fragment::class)
class SettingsEditProfileStartNumberFragment :
    Hilt_SettingsEditProfileStartNumberFragment(R.layout.fragment_settings_edit_profile_start_number) {

    private val binding by viewBinding(FragmentSettingsEditProfileStartNumberBinding::bind, NoOpAction)
    /**
     * Scoped to this fragment, while mainViewModel is shared with the hosting activity and its
     * other fragments.
     */
    private val viewModel: ProfileStartNumberViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val nav by lazyNavController()

    private lateinit var shakeAnimation: Animation

    /**
     * TYPE_NULL only holds the place until onViewCreated copies the layout's real input type,
     * which restoreStartNumberInput later writes back.
     */
    private var startNumberInputType = InputType.TYPE_NULL
    private var startNumberHint: CharSequence? = null
    /**
     * Set by bindUnlinkedEvents, cleared by restoreStartNumberInput and read by bindStateViews to
     * keep the form visible outside the ENTER state.
     */
    private var showEmailInput = false
    /**
     * Both button flags start true, so the loading observer does not hide a button before the
     * unlinked-events and state observers have set its flag.
     */
    private var showConnectButton = true
    private var showDisconnectButton = true

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Shake animation for invalid start number
        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        // Captured before bindUnlinkedEvents can switch the field to email mode, so the original
        // values can be restored.
        startNumberInputType = binding.startNumberLayout.startNumberInput.inputType
        startNumberHint = binding.startNumberLayout.startNumberInputLayout.hint

        // Back button
        binding.back.setOnClickListener { nav.navigateUp() }

        // Start number text input listener
        binding.startNumberLayout.startNumberInput.bindTextChanged { text ->
            viewModel.inputText.value = text
        }

        // Connect button to save start number and link result
        binding.connectButton.setOnClickListener {
            viewModel.saveStartNumber()
        }

        // Disconnect button to try another bib
        binding.disconnectButton.setTextColor(EventManager.primaryColor)
        binding.disconnectButton.setOnClickListener {
            viewModel.tryAgainWithNewBibNumber()
        }

        // Tints the progress indicator with the event colour, matching the disconnect button text.
        binding.loader.indeterminateTintList = EventManager.primaryColorStateList

        // When the view starts, these observers receive their current values in registration
        // order. Several of them write the title and button labels, and whichever runs last wins.
        // bindStateViews also depends on the email setup flag set by bindUnlinkedEvents.
        bindProfile()
        bindError()
        bindUnlinkedEvents()
        bindStartNumber()
        bindActionButtons()
        bindStateViews()
        // Registered last, so on start its fade decisions read the button flags that the earlier
        // observers have already updated.
        bindLoading()
    }

    /**
     * Bind [mainViewModel] profile to update the title
     */
    private fun bindProfile() {
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            val text = profile?.let {
                // A null profile gives the generic prompt. A profile whose firstName is "Ana"
                // fills the placeholder with "Ana".
                getString(R.string.hello_x_please_enter_your_starting_number, it.firstName)
            } ?: getString(R.string.please_enter_your_start_number)
            binding.title.text = text
        }
    }

    /**
     * Bind error viewmodel variables
     */
    private fun bindError() {
        // A null value only hides the error text. A non-null value shows it and picks the message
        // by its type.
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            if (errorMessage != null) {
                binding.startNumberLayout.errorLayout.visibility = View.VISIBLE

                when (errorMessage.type) {
                    ProfileStartNumberViewModel.ErrorType.TEAM -> {
                        binding.startNumberLayout.errorLayout.text =
                            getString(R.string.start_number_is_part_of_a_relay_team)
                        binding.title.setText(R.string.start_number_not_supported)
                    }
                    ProfileStartNumberViewModel.ErrorType.ALREADY_LINKED_TO_USER -> {
                        // The already-linked case needs args to hold at least one value, because
                        // args[0] fills the string's placeholder.
                        binding.startNumberLayout.errorLayout.text =
                            getString(R.string.already_linked_to_user, errorMessage.args[0])
                    }
                    ProfileStartNumberViewModel.ErrorType.INCORRECT_START_NUMBER -> {
                        binding.startNumberLayout.startNumberInput.error =
                            getString(R.string.incorrect_start_number)
                        binding.startNumberLayout.errorLayout.text =
                            getString(R.string.incorrect_start_number)
                        // The whole input block shakes again on each incorrect-number error that
                        // is emitted.
                        binding.startNumberLayout.root.startAnimation(shakeAnimation)
                    }
                    ProfileStartNumberViewModel.ErrorType.TOO_MANY_LINK_ATTEMPTS -> {
                        binding.startNumberLayout.errorLayout.text =
                            getString(R.string.oops_too_many_attempts)
                        binding.title.setText(R.string.oops_too_many_attempts)
                    }
                }
            }
            else {
                binding.startNumberLayout.errorLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Bind start number viewmodel variable
     */
    private fun bindStartNumber() {
        viewModel.startNumber.observe(viewLifecycleOwner) { startNumber ->
            // Only update the input when it differs, so typing is not interrupted
            val input = binding.startNumberLayout.startNumberInput
            // If the user typed "12" and the view model emits "12", setText is skipped and the
            // cursor stays put. Calling setText would also fire the text-changed listener and
            // write the value back to inputText.
            if (input.text?.toString() != startNumber) {
                input.setText(startNumber)
            }
        }
    }

    /**
     * Bind event viewmodel variables
     */
    private fun bindUnlinkedEvents() {
        // There are three cases. No unlinked events with email setup switches to email mode. No
        // unlinked events without it shows the not-registered title. Any unlinked events hide the
        // connect button and fade out the input block.
        viewModel.unlinkedEvents.observeValues(viewLifecycleOwner) { (unlinkedEvents, needEmailSetup) ->
            binding.connectButton.isVisible = unlinkedEvents.isEmpty()
            showConnectButton = unlinkedEvents.isEmpty()
            // With an empty list and needEmailSetup true, this is true, so bindStateViews keeps
            // the form visible even when the state is not ENTER.
            showEmailInput = unlinkedEvents.isEmpty() && needEmailSetup
            if (unlinkedEvents.isEmpty()) {
                if (needEmailSetup) {
                    binding.title.setText(R.string.enter_email_address_and_verify)
                    binding.startNumberLayout.startNumberInputLayout.hint =
                        getString(R.string.enter_email_address)
                    binding.connectButton.setText(R.string.save_and_confirm)
                    binding.disconnectButton.text =
                        getString(R.string.use_another_start_number_as_this_is_not_my_email)
                    binding.startNumberLayout.startNumberInputLayout.isVisible = true
                    // This email-specific input type stays in place until the ENTER state calls
                    // restoreStartNumberInput.
                    binding.startNumberLayout.startNumberInput.inputType =
                        InputType.TYPE_CLASS_TEXT or
                                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or
                                InputType.TYPE_TEXT_FLAG_MULTI_LINE
                }
                else {
                    binding.title.setText(R.string.not_registered_for_start_number)
                    binding.disconnectButton.text =
                        getString(R.string.use_another_start_number_if_participating_for_others)
                }
            }
            else {
                binding.title.text = getString(R.string.attention_you_already_signed_up_multiple)

                // Animates the block to full transparency, then removes it from the layout once
                // the animation ends.
                binding.startNumberLayout.root.animate().alpha(0f).withEndAction {
                    binding.startNumberLayout.root.isVisible = false
                }.start()
            }
        }
    }

    /**
     * Bind action buttons viewmodel variables
     */
    private fun bindActionButtons() {
        // This observer only controls whether the button is enabled. Its visibility is decided by
        // the unlinked-events and loading observers.
        viewModel.canSubmit.observe(viewLifecycleOwner) { canSubmit ->
            binding.connectButton.isEnabled = canSubmit
        }
    }

    /**
     * Bind state viewmodel variables
     */
    private fun bindStateViews() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            with(binding) {
                when (state) {
                    ProfileStartNumberViewModel.State.ENTER -> {
                        title.setText(R.string.please_enter_your_start_number)
                        // Resets the input type and hint and clears showEmailInput, so an earlier
                        // email mode does not carry into ENTER.
                        restoreStartNumberInput()
                        connectButton.text = getString(R.string.connect)
                        disconnectButton.text = getString(R.string.forgot_start_number)
                        disconnectButton.visibility = View.VISIBLE
                    }
                    ProfileStartNumberViewModel.State.SUCCESS -> {
                        title.setText(R.string.weve_successfully_linked_your_startnumber)
                        connectButton.setText(R.string.finish)
                        disconnectButton.visibility = View.GONE
                    }
                    ProfileStartNumberViewModel.State.FORGOT -> {
                        title.setText(R.string.forgot_my_start_number)
                        connectButton.setText(R.string.take_me_to_my_profile)
                        disconnectButton.visibility = View.VISIBLE
                        disconnectButton.setText(R.string.i_can_find_my_start_number)
                    }
                }

                // Read by bindLoading on the next loading change. The visibility for this state
                // was already set in the branch above.
                showDisconnectButton = state != ProfileStartNumberViewModel.State.SUCCESS

                // Show start number input body if state is ENTER or email setup is needed
                val showRegistrationForm =
                    state == ProfileStartNumberViewModel.State.ENTER || showEmailInput
                startNumberLayout.root.isVisible = showRegistrationForm

                startNumberLayout.startNumberInputLayout.isVisible = showRegistrationForm

            }
        }
    }

    /**
     * Observe and bind loading viewmodel variable
     */
    private fun bindLoading() {
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.loader.fadeIf(isLoading)
            // A button is passed true only when nothing is loading and its flag allows it. For
            // example, with unlinked events present, showConnectButton is false, so the connect
            // button stays hidden after loading ends.
            binding.connectButton.fadeIf(!isLoading && showConnectButton)
            binding.disconnectButton.fadeIf(!isLoading && showDisconnectButton)
        }
    }

    /**
     * Only the ENTER branch calls this. It puts back the input type and hint captured in
     * onViewCreated.
     */
    private fun restoreStartNumberInput() {
        binding.startNumberLayout.startNumberInput.inputType = startNumberInputType
        binding.startNumberLayout.startNumberInputLayout.hint = startNumberHint
        showEmailInput = false
    }
}
