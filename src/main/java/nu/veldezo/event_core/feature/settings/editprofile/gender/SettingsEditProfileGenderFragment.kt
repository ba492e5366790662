/*
 * Lets the user pick a gender inside the edit-profile navigation graph. Tapping the gender row
 * opens a list dialog of every Gender except the last declared one, with labels from each
 * constant's string resource. Picking an item passes its value to setGender on the graph-scoped
 * view model. Save calls updateGender with no argument, so the pending choice is held in that view
 * model. The view model's gender, loading and roleError streams update the row, spinner and error.
 * A false isSaving closes the screen. The activity's profile is passed to setUser and shown as the
 * starting value.
 */
package nu.veldezo.event_core.feature.settings.editprofile.gender

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileGenderBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
import nu.veldezo.shared.data.model.Gender

@AndroidEntryPoint(Fragment::class)
class SettingsEditProfileGenderFragment :
    Hilt_SettingsEditProfileGenderFragment(R.layout.fragment_settings_edit_profile_gender) {

    private val binding by viewBinding(FragmentSettingsEditProfileGenderBinding::bind)

    // Shared with the other screens of the edit profile graph
    private val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    private val mainViewModel: MainViewModel by activityViewModels()

    private val navController by lazyNavController()

    /**
     * Drops the final enum constant from the choices. With four constants the dialog lists the
     * first three, and these indices map dialog rows back to constants.
     */
    private val genders = Gender.values().dropLast(1)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            back.setOnClickListener {
                navController.navigateUp()
            }

            saveButton.setOnClickListener {
                viewModel.updateGender()
            }

            loader.indeterminateTintList = EventManager.getPrimaryColorStateList()

            gender.setIconTint(EventManager.getPrimaryColor())
            gender.setOnClickListener {
                // The labels are built from the same list on each tap, so dialog position N
                // matches genders[N].
                val mappedGenders = genders.map { requireContext().getString(it.stringResource) }

                AlertDialog.Builder(requireContext())
                    .setItems(mappedGenders.toTypedArray()) { _, which ->
                        viewModel.setGender(genders[which].value)
                    }
                    .show()
            }

            viewModel.apply {
                loading.observe(viewLifecycleOwner, ::onLoadingChange)
                gender.observe(viewLifecycleOwner, ::onGenderChange)
                roleError.observe(viewLifecycleOwner, ::onRoleErrorChange)
                isSaving.observeValues(viewLifecycleOwner) {
                    if (!it) navController.navigateUp()
                }
            }

            // This observer and onGenderChange both write the row, so the value shown is whichever
            // emitted last.
            mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
                viewModel.setUser(it)

                binding.gender.setValue(it?.gender?.stringResource?.let { res -> getString(res) })
            }
        }
    }

    private fun onLoadingChange(isLoading: Boolean) {
        binding.loader.isVisible = isLoading
        binding.saveButton.isVisible = !isLoading
    }

    private fun onGenderChange(gender: Gender?) {
        binding.gender.setValue(gender?.stringResource?.let { res -> getString(res) })
    }

    /**
     * Role errors are shown on the gender row.
     */
    private fun onRoleErrorChange(error: Int?) {
        binding.gender.error = error
    }
}
