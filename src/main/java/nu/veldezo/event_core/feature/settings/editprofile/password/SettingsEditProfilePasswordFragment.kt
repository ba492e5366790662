/*
 * Lets the user change their password by entering the current password and a new one, on a screen
 * that shares its view model with the other editProfile screens. Each field's text is pushed into
 * the view model as it changes, and Save calls save(). The view model's loading, field-error,
 * message and saving streams then drive the button spinner, the two field errors, a toast and
 * leaving the screen. The event's primary color tints both field icons and the loader.
 */
package nu.veldezo.event_core.feature.settings.editprofile.password

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.NoOpAction
import app.extensions.bindTextChanged
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfilePasswordBinding
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/**
 * Fragment for updating user password.
 */
@AndroidEntryPoint(Fragment::class)
class SettingsEditProfilePasswordFragment :
    Hilt_SettingsEditProfilePasswordFragment(R.layout.fragment_settings_edit_profile_password) {

    private val binding by viewBinding(FragmentSettingsEditProfilePasswordBinding::bind, NoOpAction)

    // Shared with the other edit profile screens through the editProfile nav graph
    val viewModel by hiltNavGraphViewModels<SettingsEditProfileViewModel>(R.id.editProfile)

    private val navArgs by lazyNavController()

    /**
     * Every observer below is tied to viewLifecycleOwner, so it stops when the view is destroyed
     * even if the fragment itself stays alive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.apply {
            back.setOnClickListener {
                findNavController().popBackStack()
            }

            // Both password fields take the event's primary color for their icons, matching the
            // loader tint set below.
            currentPassword.setIconTint(EventManager.primaryColor)
            currentPassword.editText.bindTextChanged {
                viewModel.password = it
            }

            newPassword.setIconTint(EventManager.primaryColor)
            newPassword.editText.bindTextChanged {
                viewModel.newPassword = it
            }

            // save() returns nothing here, so its outcome reaches the screen only through the
            // streams observed below.
            saveButton.setOnClickListener {
                viewModel.save()
            }

            // Apply event color
            loader.indeterminateTintList = EventManager.primaryColorStateList
        }

        viewModel.apply {
            isLoading.observe(viewLifecycleOwner) {
                binding.saveButton.loading = it
            }

            // As wired here, phoneError fills the current-password field and cityError fills the
            // new-password field.
            phoneError.observe(viewLifecycleOwner) {
                binding.currentPassword.error = it
            }

            cityError.observe(viewLifecycleOwner) {
                binding.newPassword.error = it
            }

            // A change the server refused (a wrong current password) is said.
            errorMessage.observe(viewLifecycleOwner) { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }

            // The handler ignores the emitted value, so any emission closes the screen.
            isSaving.observeValues(viewLifecycleOwner) {
                findNavController().popBackStack()
            }
        }
    }
}
