/*
 * Lets the user pick one of three profile roles and save it, with the state held in a view model
 * scoped to the editProfile navigation graph. Toggle clicks call selectRole, and the roleSelection
 * observer then checks exactly one toggle. isSaving swaps the save button for a loader, the role
 * value controls whether save is enabled, and errorMessage appears as a toast. Each profile from
 * the activity-scoped main view model is passed on through onProfileLoaded.
 */
package nu.veldezo.event_core.feature.settings.editprofile.role

import analytics.AnalyticsEvent
import analytics.AnalyticsEventType
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.forEach
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.event.EventManager
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.components.RoleToggle
import nu.veldezo.event_core.data.model.ProfileRole
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileRoleBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

@AndroidEntryPoint(Fragment::class)
class SettingsEditProfileRoleFragment :
    Hilt_SettingsEditProfileRoleFragment(R.layout.fragment_settings_edit_profile_role) {
    private val binding by viewBinding(FragmentSettingsEditProfileRoleBinding::bind)
    /**
     * Scoped to the editProfile graph's back stack entry, so other destinations in that graph
     * share this instance and its state.
     */
    val editProfileViewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    /**
     * Shared with the host activity and with any other fragment that asks for it the same way.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    /**
     * Resolved lazily, so the nav controller is first looked up when the back button is clicked.
     */
    private val lifecycleDelegate = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(editProfileViewModel.analytics) {
            log(AnalyticsEvent("role_selection_view", AnalyticsEventType.Default()))
        }

        // Set listeners
        binding.back.setOnClickListener { lifecycleDelegate.value.navigateUp() }
        // Saving does not navigate from here; its progress and failures come back through the
        // isSaving and errorMessage observers.
        binding.saveButton.setOnClickListener { editProfileViewModel.onSaveClick() }
        binding.loader.indeterminateTintList = EventManager.getPrimaryColorStateList()
        binding.toggleContainer.participant.setOnClickListener {
            editProfileViewModel.selectRole(ProfileRole.PARTICIPANT)
        }
        binding.toggleContainer.supporter.setOnClickListener {
            editProfileViewModel.selectRole(ProfileRole.SUPPORTER)
        }
        binding.toggleContainer.volunteer.setOnClickListener {
            editProfileViewModel.selectRole(ProfileRole.VOLUNTEER)
        }

        // Observe live data
        editProfileViewModel.roleSelection.observe(viewLifecycleOwner) { role ->
            when (role) {
                // A null or any other role falls to the else branch, which leaves the toggles as
                // they are.
                ProfileRole.PARTICIPANT -> checkSingleRoleToggle(this, binding.toggleContainer.participant)
                ProfileRole.SUPPORTER -> checkSingleRoleToggle(this, binding.toggleContainer.supporter)
                ProfileRole.VOLUNTEER -> checkSingleRoleToggle(this, binding.toggleContainer.volunteer)
                else -> Unit
            }
        }
        editProfileViewModel.errorMessage.observe(viewLifecycleOwner) { message ->
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
        editProfileViewModel.isSaving.observeValues(viewLifecycleOwner) { isSaving ->
            binding.loader.isVisible = isSaving
            // Invisible rather than gone, so the button keeps its space and the layout does not
            // shift while the loader shows.
            binding.saveButton.isInvisible = isSaving
        }
        // Save is enabled only when role is non-null, which is separate from the roleSelection
        // that drives the toggles.
        editProfileViewModel.role.observe(viewLifecycleOwner) { role ->
            binding.saveButton.isEnabled = role != null
        }
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) { profile ->
            editProfileViewModel.onProfileLoaded(profile)
        }
    }

    companion object {
        // Only one role toggle in the container can be checked at a time
        private fun checkSingleRoleToggle(
            scope: SettingsEditProfileRoleFragment,
            role: RoleToggle
        ) {
            // Lives in the companion, so it takes the fragment as a parameter to reach its private
            // binding.
            scope.binding.toggleContainer.root
                .forEach {
                    // Only RoleToggle children are unchecked; any other views in the container are
                    // skipped.
                    if (it is RoleToggle) {
                        it.setChecked(false)
                    }
                }

            // Checked after clearing all toggles, so choosing supporter after participant leaves
            // only supporter checked.
            role.setChecked(true)
        }
    }
}
