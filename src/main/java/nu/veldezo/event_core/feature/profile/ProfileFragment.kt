/*
 * Hosts the profile screen and turns the profile view model's LiveData into view changes and
 * navigation. The view model fetches the profile when it is created. If that fetch fails its
 * check, the user is sent to the start-number connection screen. If it passes, the event list is
 * loaded. The stored profile decides which of three child pages fills the profile container, and
 * the page is swapped only when the wanted class changes.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.observeNonNull
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentProfileBinding
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.main.MainViewModel

@AndroidEntryPoint
class ProfileFragment : Hilt_ProfileFragment(R.layout.fragment_profile) {

    private val binding by viewBinding(FragmentProfileBinding::bind)

    /**
     * Scoped to this fragment, so the fetch it runs at creation is not repeated on configuration
     * changes; mainViewModel is shared with the activity.
     */
    private val viewModel: ProfileViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()

    private val navController by lazyNavController()

    /**
     * Registered as a field so registration happens before the fragment starts, as the Activity
     * Result API requires. Whatever the result, the profile is refetched silently, and the main
     * view model is told once the fetch yields data.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.retrieveProfile(true) { mainViewModel.onProfileChanged() }
        }

    /**
     * Same silent refetch, without notifying the main view model.
     */
    private val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.retrieveProfile(true)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.loadingIndicator.indeterminateTintList =
            EventManager.getPrimaryColorStateList()

        // The overlay follows only silent fetches; non-silent ones go through the base view
        // model's showLoading and hideLoading.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.loadingOverlay.isVisible = it
        }
        // The value is ignored. The view model posts this event when the fetched profile lacks an
        // event id or, without a selected event, was not updated.
        viewModel.error.observe(viewLifecycleOwner) {
            navController.navigate(
                ProfileFragmentDirections.actionProfileFragmentToConnectStartNumberFragment()
            )
        }
        viewModel.success.observe(viewLifecycleOwner) {
            viewModel.retrieveEvents()
        }

        viewModel.profile.observe(viewLifecycleOwner) {
            // Runs on every emission, including null, and passes whether a profile is present as
            // the analytics flag.
            viewModel.trackProfileView(it != null)
        }
        // The anonymous profile until a profile exists; then the event's profile, or the global
        // one without a selected event.
        viewModel.profile.observe(viewLifecycleOwner, ::showProfile)

        observeNonNull(viewModel.editProfileClick, viewLifecycleOwner) {
            navController.navigate(
                ProfileFragmentDirections.actionProfileFragmentToEditProfileFragment()
            )
        }

        observeNonNull(viewModel.resultsClick, viewLifecycleOwner) {
            navController.navigate(
                ProfileFragmentDirections.actionProfileFragmentToResultsFragment()
            )
        }

        observeNonNull(viewModel.logoutClick, viewLifecycleOwner) {
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToLogoutDialog())
        }

        observeNonNull(viewModel.eventSettingsClick, viewLifecycleOwner) {
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToEventSettingsFragment())
        }

        observeNonNull(viewModel.contactSupportClick, viewLifecycleOwner) {
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToContactSupportFragment())
        }

        observeNonNull(viewModel.gdprClick, viewLifecycleOwner) {
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToDataOverviewFragment())
        }

        observeNonNull(viewModel.notificationsClick, viewLifecycleOwner) {
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToNotificationsFragment())
        }

        observeNonNull(viewModel.connectStartNumberClick, viewLifecycleOwner) {
            navController.navigate(
                ProfileFragmentDirections.actionProfileFragmentToConnectStartNumberFragment()
            )
        }

        observeNonNull(viewModel.settingsClick, viewLifecycleOwner) {
            navController.navigate(ProfileFragmentDirections.actionProfileFragmentToSettingsFragment())
        }
    }

    /**
     * For example, a non-null profile with no selected event gives GlobalProfileFragment. If the
     * container already holds that exact class the method returns, so repeated emissions do not
     * rebuild the child and lose its state.
     */
    private fun showProfile(profile: Profile?) {
        val page = when {
            profile == null -> AnonymousProfileFragment::class.java
            EventManager.hasSelectedEvent -> EventProfileFragment::class.java
            else -> GlobalProfileFragment::class.java
        }
        if (childFragmentManager.findFragmentById(R.id.profileContainer)?.javaClass == page) return
        // Replacing by class with null arguments lets the fragment manager instantiate the page.
        // Commit is asynchronous, so a second emission before it runs still finds the old child.
        childFragmentManager.beginTransaction().replace(R.id.profileContainer, page, null).commit()
    }
}
