package nu.veldezo.event_core.feature.profile.setup

import android.os.Bundle
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.databinding.FragmentProfileSetupRoleBinding

@AndroidEntryPoint
class ProfileSetupRoleFragment : Hilt_ProfileSetupRoleFragment() {

    private val binding by viewBinding(FragmentProfileSetupRoleBinding::bind)

    private val viewModel: ProfileSetupRoleViewModel by viewModels()

    // Shared with the other pages of the profile setup navigation graph
    private val setupViewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)

    /**
     * Falls back to -1 when the fragment has no arguments. It is only used as the title prefix.
     */
    private val extraPageNumber by lazy {
        arguments?.getInt("extra_page_number") ?: -1
    }

    /**
     * Passed on to the personal info page. Defaults to false when there are no arguments.
     */
    private val isLastPage by lazy {
        arguments?.getBoolean("extra_is_last_page", false) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Title prefixed with the page number, e.g. "1. <title>"
        binding.title.text = String.format(
            "%d. %s",
            extraPageNumber,
            getString(R.string.profile_setup_role_title),
        )

        // The cast holds because this listener is attached to a RoleToggle view.
        binding.toggleContainer.participant.setOnClickListener {
            selectRoleToggle(it as RoleToggle)
        }

        binding.toggleContainer.supporter.setOnClickListener {
            selectRoleToggle(it as RoleToggle)
        }

        binding.toggleContainer.volunteer.setOnClickListener {
            selectRoleToggle(it as RoleToggle)
        }

        binding.nextButton.setOnClickListener {
            findNavController().navigate(
                ProfileSetupRoleFragmentDirections.toPersonalInfoFragment(isLastPage = isLastPage),
            )
        }

        // A page made again (the setup reopened further on) starts from the role chosen so far.
        viewModel.select(setupViewModel.role)

        // A null role checks no toggle but is still copied to the shared setup view model.
        viewModel.role.observe(viewLifecycleOwner) {
            when (it) {
                ProfileRole.PARTICIPANT -> selectRoleToggle(binding.toggleContainer.participant)
                ProfileRole.SUPPORTER -> selectRoleToggle(binding.toggleContainer.supporter)
                ProfileRole.VOLUNTEER -> selectRoleToggle(binding.toggleContainer.volunteer)
                null -> Unit
            }

            // Save the role to the setup view model
            setupViewModel.role = it
        }

        // Enable/disable the continue button based on whether a role is selected
        viewModel.hasRoleSelected.observe(viewLifecycleOwner) {
            binding.nextButton.isEnabled = it
        }
    }

    /**
     * Single choice: every RoleToggle child of the container is unchecked before the chosen one is
     * checked, so only one stays checked. Children that are not RoleToggle are left as they are.
     */
    private fun selectRoleToggle(selectedToggle: RoleToggle) {
        binding.toggleContainer.root.children.filterIsInstance<RoleToggle>().forEach { toggle ->
            toggle.isChecked = false
        }

        selectedToggle.isChecked = true
        // The chosen role becomes the page's role (and so the setup's).
        viewModel.select(selectedToggle.role)
    }

    companion object
}
