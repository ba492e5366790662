/*
 * Lets the user pick a date of birth and save it through the shared edit-profile view model.
 * Tapping or focusing the date field opens a DatePickerDialog seeded from the stored birth date or
 * today, and onDateSet writes the chosen date into mutableBirthDate. The view model's loading,
 * saving, text and error streams drive the loader, field and save button. After saving, the
 * callback reloads the profile silently through MainViewModel, and each profile emission resets
 * the picker's allowed date range.
 */
package nu.veldezo.event_core.feature.settings.editprofile.dateofbirth

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import app.event.EventManager
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.Calendar
import java.util.Date
import nu.veldezo.event_core.databinding.FragmentSettingsEditProfileDateOfBirthBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel

@AndroidEntryPoint
class SettingsEditProfileDateOfBirthFragment :
    Hilt_SettingsEditProfileDateOfBirthFragment(R.layout.fragment_settings_edit_profile_date_of_birth),
    DatePickerDialog.OnDateSetListener {

    private val binding by viewBinding(FragmentSettingsEditProfileDateOfBirthBinding::bind)
    private val navController by lazyNavController()

    // Shared with the other screens of the edit profile navigation graph
    private val viewModel: SettingsEditProfileViewModel by hiltNavGraphViewModels(R.id.editProfile)
    /**
     * Scoped to the hosting activity rather than to the edit-profile graph.
     */
    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navController?.popBackStack() }
        binding.saveButton.setOnClickListener {
            // The lambda runs the silent profile reload; when it is invoked is decided inside
            // save.
            viewModel.save {
                mainViewModel.loadProfile(silently = true)
            }
        }

        binding.loader.indeterminateTintList = EventManager.getPrimaryColorStateList()
        binding.dateOfBirth.apply {
            setIconTint(EventManager.getPrimaryColor())
            setOnClickListener {
                val currentDate = viewModel.birthDate.value ?: LocalDate.now()

                DatePickerDialog(
                    requireContext(),
                    this@SettingsEditProfileDateOfBirthFragment,
                    currentDate.year,
                    currentDate.monthValue - 1,
                    currentDate.dayOfMonth
                ).show()
            }
            // Focus also opens the dialog, and onDateSet clears focus so the next focus gain fires
            // again.
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    val currentDate = viewModel.birthDate.value ?: LocalDate.now()

                    DatePickerDialog(
                        requireContext(),
                        this@SettingsEditProfileDateOfBirthFragment,
                        currentDate.year,
                        currentDate.monthValue - 1,
                        currentDate.dayOfMonth
                    ).show()
                }
            }
        }

        // While loading, both the field and the save button are disabled.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.loader.isVisible = it
            binding.dateOfBirth.isEnabled = !it
            binding.saveButton.isEnabled = !it
        }

        viewModel.formattedBirthDate.observe(viewLifecycleOwner) {
            binding.dateOfBirth.setText(it)
        }

        viewModel.birthDateError.observe(viewLifecycleOwner) {
            binding.dateOfBirth.setError(it)
        }

        // Unlike isLoading, saving toggles only the loader and save button and leaves the date
        // field enabled.
        viewModel.isSaving.observeValues(viewLifecycleOwner) { isSaving ->
            binding.loader.isVisible = isSaving
            binding.saveButton.isEnabled = !isSaving
        }

        mainViewModel.profileLiveData.observe(viewLifecycleOwner) {
            val now = LocalDate.now()
            // The upper bound is midnight today at the current system offset.
            binding.dateOfBirth.picker.maxDate = Date.from(
                now.atStartOfDay().toInstant(
                    OffsetDateTime.now().offset
                )
            )
            // The lower bound is 110 years before that midnight, so opening on 15 June allows
            // dates back to 15 June 110 years earlier.
            binding.dateOfBirth.picker.minDate = Date.from(
                now.atStartOfDay().minusYears(110).toInstant(OffsetDateTime.now().offset)
            )
        }
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        Calendar.getInstance().set(year, month, dayOfMonth, 0, 0, 0)
        binding.dateOfBirth.clearFocus()
        // Converts the zero-based month back, so month 2 from the dialog becomes March.
        viewModel.mutableBirthDate.value = LocalDate.of(year, month + 1, dayOfMonth)
    }
}
