/*
 * Lets the user edit their first and last name on a screen whose view model is shared across the
 * editProfile navigation graph. Typing pushes each field's text into that view model, and Save
 * calls its save(). The view model's loading, per-field error and saving streams then drive the
 * button spinner, the field errors and leaving the screen. The activity-scoped MainViewModel
 * supplies the profile, which is handed to the shared view model before both fields are refilled
 * from it.
 */
package nu.veldezo.event_core.feature.settings.editprofile.name

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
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
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileNameBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

/**
 * Fragment for updating user name.
 */
@AndroidEntryPoint(Fragment::class)
class SettingsEditProfileNameFragment :
    Hilt_SettingsEditProfileNameFragment(R.layout.fragment_settings_edit_profile_name) {

    private val binding by viewBinding(FragmentSettingsEditProfileNameBinding::bind, NoOpAction)

    // Shared with the other edit profile screens through the editProfile nav graph
    val viewModel by hiltNavGraphViewModels<SettingsEditProfileViewModel>(R.id.editProfile)

    /**
     * Scoped to the activity, so its profile stream is the same instance that other fragments in
     * this activity observe.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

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

            firstName.editText.bindTextChanged {
                viewModel.firstName = it
            }

            lastName.editText.bindTextChanged {
                viewModel.lastName = it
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

            firstNameError.observe(viewLifecycleOwner) {
                binding.firstName.error = it
            }

            lastNameError.observe(viewLifecycleOwner) {
                binding.lastName.error = it
            }

            // The handler ignores the emitted value, so any emission closes the screen.
            isSaving.observeValues(viewLifecycleOwner) {
                findNavController().popBackStack()
            }
        }

        // When a profile passes the guard below, it replaces the view model's user and both fields
        // are rewritten from the view model's names.
        mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
            if (viewModel.user == null) return@observe

            viewModel.user = it
            binding.firstName.editText.setText(viewModel.firstName)
            binding.lastName.editText.setText(viewModel.lastName)
        }
    }
}
