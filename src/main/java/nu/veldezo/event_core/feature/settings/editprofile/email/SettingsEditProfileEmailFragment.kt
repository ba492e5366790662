/*
 * Edits the signed-in user's email address inside the edit-profile navigation graph. Every
 * keystroke goes to the graph-scoped SettingsEditProfileViewModel, and the save button sends the
 * trimmed field text to updateEmail. The fragment reacts to three view-model streams: loading
 * swaps the spinner and the save button, emailError marks the field, and a false value from
 * isSaving closes the screen. The activity-scoped MainViewModel supplies the profile, which is
 * handed to setUser and shown in the field.
 */
package nu.veldezo.event_core.feature.settings.editprofile.email

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.event.EventManager
import app.extensions.bindTextChanged
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileEmailBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

@AndroidEntryPoint(Fragment::class)
class SettingsEditProfileEmailFragment :
    Hilt_SettingsEditProfileEmailFragment(R.layout.fragment_settings_edit_profile_email) {

    private val binding by viewBinding(FragmentSettingsEditProfileEmailBinding::bind)

    // Shared with the other screens of the edit profile graph
    val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    private val mainViewModel: MainViewModel by activityViewModels()

    private val navController by lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            back.setOnClickListener {
                navController.navigateUp()
            }

            email.editText.bindTextChanged { viewModel.onEmailChanged(it) }

            saveButton.setOnClickListener {
                viewModel.updateEmail(
                    binding.email.editText?.text?.trim().toString()
                )
            }

            loader.indeterminateTintList = EventManager.getPrimaryColorStateList()

            viewModel.apply {
                loading.observe(viewLifecycleOwner, ::onLoadingChange)
                emailError.observe(viewLifecycleOwner, ::onEmailErrorChange)
                // The screen stays open while isSaving is true and closes on the first false
                // value.
                isSaving.observeValues(viewLifecycleOwner) {
                    if (!it) navController.navigateUp()
                }
            }

            // Each profile emission overwrites the field, replacing any text being typed.
            mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
                viewModel.setUser(it)

                // The field shows viewModel.user as it stands after setUser, not the emitted value
                // directly.
                binding.email.editText?.setText(viewModel.user?.email)
            }
        }
    }

    /**
     * The spinner and the save button are never shown together, so save cannot be tapped during
     * loading.
     */
    private fun onLoadingChange(isLoading: Boolean) {
        binding.loader.isVisible = isLoading
        binding.saveButton.isVisible = !isLoading
    }

    private fun onEmailErrorChange(error: Int?) {
        binding.email.error = error
    }
}
