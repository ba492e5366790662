/*
 * Shows a bottom sheet where the user links or unlinks a start number for their profile. Input
 * text goes to the fragment-scoped ProfileStartNumberViewModel. The connect and disconnect buttons
 * send the current input to fetch or unlink. The profile from the activity-scoped MainViewModel is
 * fed into the same view model. The view model's LiveData drives the screen: button visibility and
 * enablement, the shake and rendering of the state, and the switch between loader and content. An
 * unlink event closes the sheet.
 */
package nu.veldezo.event_core.feature.profile.start_number

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.bindTextChanged
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentProfileStartNumberBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import startnumber.ProfileStartNumberArgs

@AndroidEntryPoint
class ProfileStartNumberBottomSheetFragment :
    Hilt_ProfileStartNumberBottomSheetFragment(R.layout.fragment_profile_start_number_bottom_sheet) {

    /**
     * Internal visibility lets same-module code that receives this fragment, such as the renderer,
     * use the binding.
     */
    internal val binding by viewBinding(FragmentProfileStartNumberBottomSheetBinding::bind)

    internal val viewModel: ProfileStartNumberViewModel by viewModels()
    /**
     * Scoped to the activity, so the profile it holds is shared with other screens rather than
     * loaded here.
     */
    internal val mainViewModel: MainViewModel by activityViewModels()
    private val navController by lazyNavController()
    private val navArgs by navArgs<ProfileStartNumberArgs>()

    /**
     * Loaded in onViewCreated before the state observer that plays it is registered.
     */
    private lateinit var shakeAnimation: Animation

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.analytics.trackProfileStartNumberPage()

        // Stops these layout transitions from also animating parent views above each container.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.content.layoutTransition.setAnimateParentHierarchy(false)
        binding.startNumberLayout.container.layoutTransition.setAnimateParentHierarchy(false)

        shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)

        binding.loader.indeterminateTintList = EventManager.getPrimaryColorStateList()

        binding.startNumberLayout.startNumberInput.bindTextChanged { text ->
            viewModel.setStartNumber(text)
        }

        binding.connectButton.setOnClickListener {
            // Sends the text currently in the field, not a value kept by the view model.
            viewModel.fetchStartNumber(binding.startNumberLayout.startNumberInput.text.toString())
        }

        binding.disconnectButton.apply {
            setTextColor(EventManager.getPrimaryColor())
            setOnClickListener { viewModel.unlinkStartNumber(binding.startNumberLayout.startNumberInput.text.toString()) }
        }

        // Content starts visible until the loading LiveData says otherwise.
        binding.loader.isVisible = false
        binding.content.isVisible = true

        // Each profile emission is passed on, so the view model tracks the latest profile.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            viewModel.setProfile(profile)
        }

        viewModel.unlinkEvents.observeValues(viewLifecycleOwner) {
            // Each unlink event pops this sheet off the navigation stack.
            navController.navigateUp()
        }

        viewModel.startNumber.observe(viewLifecycleOwner) { startNumber ->
            binding.disconnectButton.isVisible = startNumber != null
        }
        viewModel.canSubmit.observe(viewLifecycleOwner) { canSubmit ->
            binding.connectButton.isEnabled = canSubmit
        }
        // An invalid start number shakes the input.
        viewModel.state.observe(viewLifecycleOwner) {
            if (it is ProfileStartNumberViewModel.State.Invalid) binding.startNumberLayout.startNumberInput.startAnimation(shakeAnimation)
        }
        // The state's title, description and icon, and the linked participant for other screens.
        viewModel.state.observe(viewLifecycleOwner, ProfileStartNumberRenderer(this))
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.loader.isVisible = loading
            binding.content.isVisible = !loading
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Skipping the collapsed state makes a downward drag dismiss the sheet instead of leaving
        // it at peek height.
        dialog.behavior.skipCollapsed = true
        // Opens the sheet fully expanded instead of at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
