/*
 * Shows the settings screen as a RecyclerView list driven by SettingsPresenter, with items and
 * progress taken from SettingsViewModel's LiveData. Actions on items and dialogs go through
 * callbacks bound to this fragment. The view model answers with one-shot events from eventFlow
 * that navigate, reset the tracker and analytics, or ask for notification or location permission.
 * Both permission launchers are registered when the fragment is constructed, and their results go
 * back to the view model. The presenter is rebuilt in every onViewCreated.
 */
package nu.veldezo.event_core.feature.settings

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import analytics.AnalyticsEvent
import analytics.AnalyticsParams as EventParams
import com.mylaps.eventapp.emociontimerapp.BuildConfig
import com.mylaps.eventapp.emociontimerapp.R
import app.event.EventManager
import app.extensions.observeEvent
import app.extensions.viewBinding
import handler.DefaultEmptyButtonHandler
import javax.inject.Inject
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentSettingsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import settings.EventTracker
import settings.SettingsDialogCallback
import settings.SettingsItemCallback
import app.callback.settings.SettingsPresenter
import db.AnalyticsTracker

@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings) {
    /**
     * The block given here sets both the RecyclerView's adapter and the adapter field to null, and
     * the safe calls in the observers below tolerate that null.
     */
    private val binding by viewBinding(FragmentSettingsBinding::bind, {
        recycler.adapter = null
        adapter = null
    })
    val settingsViewModel by viewModels<SettingsViewModel>()
    val mainViewModel by activityViewModels<MainViewModel>()
    val sessionStore by lazyNavController()

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var analytics: AnalyticsTracker

    private var adapter: SettingsPresenter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logs a settings_view analytics event each time the view is created; if settingsHelper or
        // its analyticsTracker is null, nothing is logged.
        settingsViewModel.settingsHelper?.analyticsTracker?.track(
            AnalyticsEvent("settings_view", EventParams.Default()),
        )

        // Set up the back button
        binding.back.setOnClickListener { sessionStore.popBackStack() }

        // Apply brand colors
        binding.loadingIndicator.indeterminateTintList = EventManager.primaryColorStateList

        // A new presenter is built for each view, wired to this fragment through the item and
        // dialog callbacks, and kept in a field so the observers can feed it.
        adapter =
            SettingsPresenter(
                SettingsItemCallback(this),
                SettingsDialogCallback(this),
            )
        binding.recycler.adapter = adapter

        // MainViewModel only sets up notification settings when an event is selected; otherwise
        // the call is skipped.
        if (EventManager.hasSelectedEvent) {
            mainViewModel.setNotificationSettings(DefaultEmptyButtonHandler(requireContext()))
        }

        settingsViewModel.progressState.observe(viewLifecycleOwner) { progress ->
            adapter?.progress = progress
        }

        // Items here and progress above replace the presenter's state on each emission, and while
        // adapter is null the update is dropped.
        settingsViewModel.items.observe(viewLifecycleOwner) {
            adapter?.items = it
        }

        // Observe events
        settingsViewModel.eventFlow.observeEvent(viewLifecycleOwner) { event ->
            when (event) {
                is SettingsViewModel.SettingsEvent.EventResetComplete -> {
                    // Reset the tracker
                    eventTracker.callTrackerReset()

                    // Reset analytics
                    analytics.resetAndSetParams(
                        EventManager.getSelectedEvent()?.parsedParams ?: listOf(),
                    )
                }

                is SettingsViewModel.SettingsEvent.NavigateToTypeSelect -> {
                    sessionStore.navigate(
                        SettingsFragmentDirections.switchToTypeSelect(),
                    )
                }

                is SettingsViewModel.SettingsEvent.NavigateToEventRoot -> {
                    sessionStore.navigate(
                        SettingsFragmentDirections.switchToEventSelect(),
                    )
                }

                is SettingsViewModel.SettingsEvent.NavigateToEditAuth -> {
                    sessionStore.navigate(
                        SettingsFragmentDirections.actionEditAuth(),
                    )
                }

                is SettingsViewModel.SettingsEvent.NavigateToWelcome -> {
                    sessionStore.navigate(
                        SettingsFragmentDirections.actionWelcomeFresh(),
                    )
                }

                is SettingsViewModel.SettingsEvent.NavigateToNotificationPermissions -> {
                    // TIRAMISU is Android 13; below it, the app's own notification settings page
                    // opens for this package, and no result comes back to the view model.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                        // Required permissions are granted during installation, so no need to request
                        // anything. Just navigate the user to the application settings.
                        startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                                putExtra(Settings.EXTRA_APP_PACKAGE, BuildConfig.APPLICATION_ID)
                            },
                        )
                    } else {
                        // Request the required permissions (only for Android 13+). The first request
                        // will show the system dialog but any requests after that require the user to go
                        // to the application settings.
                        notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }

                is SettingsViewModel.SettingsEvent.NavigateToLocationPermissions -> {
                    // Location is requested through the launcher on every Android version, unlike
                    // notifications.
                    locationLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }

                is SettingsViewModel.SettingsEvent.NavigateToAthleteSettings -> {
                    // The athlete carried by the event becomes the argument of the claim-athlete
                    // settings destination.
                    sessionStore.navigate(
                        SettingsFragmentDirections.actionNavigateToClaimAthleteSettings(event.athlete),
                    )
                }
            }
        }
    }

    /**
     * Both launchers are property initializers, so they are registered while the fragment is
     * constructed, which the Activity Result API requires before the fragment is created. A denial
     * does nothing here; only a grant triggers validateNotificationAuthorizationStatus.
     */
    private val notificationLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { status ->
            if (status) settingsViewModel.validateNotificationAuthorizationStatus()
        }

    /**
     * Unlike the notification launcher, this one forwards the boolean result, so the view model
     * also learns of denials.
     */
    private val locationLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { result ->
            settingsViewModel.validateLocationAuthorizationStatus(result)
        }
}
