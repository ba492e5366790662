/*
 * Drives the location step of profile setup. Each time the screen resumes it reads whether
 * location services are on and whether fine-location permission is granted, and passes any change
 * to ProfileSetupGpsViewModel. The view model's status LiveData then sets the texts, the circle
 * colour and the label of the main button. That button acts on the view model's current values: it
 * moves on when both are true, asks for the permission when only location is on, and otherwise
 * opens the system location settings. Moving on or skipping goes to mainFragment on the last page,
 * or reopens profileSetupFragment with the next page number.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import androidx.navigation.fragment.findNavController
import app.event.EventManager
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileSetupGpsBinding
import nu.veldezo.shared.util.viewBinding

@AndroidEntryPoint
class ProfileSetupGpsFragment : Hilt_ProfileSetupGpsFragment() {
    private val binding by viewBinding(FragmentProfileSetupGpsBinding::bind)
    private val profileSetupViewModel by hiltNavGraphViewModels<ProfileSetupViewModel>(R.id.profileSetup)
    private val gpsViewModel by viewModels<ProfileSetupGpsViewModel>()
    /**
     * Defaults to -1 when there are no arguments, so the title would read "-1. …". For page 3 the
     * title is "3. …" and moving on passes 4.
     */
    private val extraPageNumber by lazy { arguments?.getInt("extra_page_number") ?: -1 }
    /**
     * False when there are no arguments or the key is absent, so moving on then reopens the setup
     * flow rather than going to mainFragment.
     */
    private val extraIsLastPage by lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    override fun onResume() {
        super.onResume()

        // Store state of GPS and location permission on screen resume
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // API 28 and above reports one combined flag. Older versions count location as on if
        // either the network or the GPS provider is enabled.
        val enabled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            locationManager.isLocationEnabled
        } else {
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }

        // Compares first because setLocationEnabled writes to the repository. Without the check,
        // every resume would write again even when nothing changed.
        if (enabled != gpsViewModel.gpsEnabled.value) {
            gpsViewModel.setLocationEnabled(enabled)
        }

        val permissionGranted = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        // The permission launcher's callback is empty, so this resume check is the only place the
        // granted state reaches the view model.
        if (permissionGranted != gpsViewModel.permissionGranted.value) {
            gpsViewModel.permissionGranted.value = permissionGranted
        }
    }

    // Launcher to request the location permission
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Page 2 with title "GPS" formats as "2. GPS".
        binding.title.text = "%d. %s".format(extraPageNumber, getString(R.string.profile_setup_gps_title))

        // Gives the skip button the event's primary colour. The other colours come from the status
        // resources.
        val eventColor = EventManager.getPrimaryColor()
        binding.skipButton.setTextColor(eventColor)

        // Skip this step and go to next slide of onboarding (or finish)
        binding.skipButton.setOnClickListener {
            // Same routing as the main button's "all set" branch: finish to mainFragment on the
            // last page, otherwise advance the page.
            if (extraIsLastPage) {
                findNavController().navigate(R.id.action_profileSetupFragment_to_mainFragment)
            } else {
                findNavController().navigate(
                    R.id.profileSetupFragment,
                    args = bundleOf(
                        "extra_page_number" to extraPageNumber + 1,
                    )
                )
            }
        }

        // The click listener is replaced on every status emission. Its branches read the view
        // model's LiveData when clicked, not the status that set the listener.
        gpsViewModel.status.observe(viewLifecycleOwner) { status ->
            binding.gpsStatus.setText(status.titleRes)
            binding.gpsDescription.setText(status.descriptionRes)
            binding.signalCircle.setColorFilter(ContextCompat.getColor(requireContext(), status.colorRes))
            binding.enableGpsButton.setText(status.buttonRes)

            binding.enableGpsButton.setOnClickListener {
                // Branch order matters: both granted comes first, then location on alone, so
                // permission is only requested once location services are enabled.
                when {
                    // If everything is done, go to next slide of onboarding (or finish)
                    gpsViewModel.permissionGranted.value == true && gpsViewModel.gpsEnabled.value == true -> {
                        if (extraIsLastPage) {
                            findNavController().navigate(R.id.action_profileSetupFragment_to_mainFragment)
                        } else {
                            findNavController().navigate(
                                R.id.profileSetupFragment,
                                args = bundleOf(
                                    "extra_page_number" to extraPageNumber + 1,
                                )
                            )
                        }
                    }

                    // If GPS is enabled, request location permission
                    gpsViewModel.gpsEnabled.value == true -> {
                        // The result is ignored here. The granted state is picked up by the check
                        // in onResume.
                        permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    // Otherwise, open settings to enable GPS
                    else -> {
                        // Once the user comes back from settings, onResume reads the location
                        // state again, which refreshes the status.
                        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }
                }
            }
        }
    }

    companion object
}
