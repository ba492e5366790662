/*
 * Shows the profile setup step for the general and live tracking notification channels. Each
 * resume reads both channels' current state and stores it in the page's view model. That view
 * model's observer binds one settings row per channel, and the same state also seeds the shared
 * setup view model's settings. Clicking next replaces those settings with the switches' states at
 * that moment and signals the shared view model to advance.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.camera.camera2.internal.f_2
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.hilt.navigation.fragment.hiltNavGraphViewModels
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import nu.veldezo.event_core.data.model.EventSettings
import app.extensions.viewBinding
import app.ui.binding.FragmentProfileSetupNotificationsBinding
import app.ui.binding.SettingsItemBinding

/**
 * The notifications page of the Profile setup.
 */
@AndroidEntryPoint
class ProfileSetupNotificationsFragment : Hilt_ProfileSetupNotificationsFragment() {

    val binding by viewBinding(FragmentProfileSetupNotificationsBinding::bind)
    private val viewModel: ProfileSetupNotificationsViewModel by viewModels()

    // Shared with the parent profile setup navigation graph
    private val profileSetupViewModel: ProfileSetupViewModel by hiltNavGraphViewModels(R.id.profileSetup)

    /**
     * Null arguments give -1, but arguments without this key give 0, because getInt defaults to 0.
     */
    private val extraPageNumber by lazy { arguments?.getInt("extra_page_number") ?: -1 }
    private val isLastPage by lazy { arguments?.getBoolean("extra_is_last_page", false) ?: false }

    /**
     * Runs on every return to the page, so the rows and the seeded settings follow any change in
     * the channels' state since the last visit.
     */
    override fun onResume() {
        super.onResume()

        val notificationManager = NotificationManagerCompat.from(requireContext())

        // Read whether the notification channels are enabled
        val notificationMap = mapOf(
            "general" to f_2.O(notificationManager, "general"),
            "live_tracking" to f_2.O(notificationManager, "live_tracking"),
        )

        // Update selections
        viewModel.mutableSettings.value = notificationMap
        // The channels' state, until the page's next reads the switches.
        profileSetupViewModel.notificationSettings = EventSettings(
            generalNotifications = notificationMap["general"] == true,
            liveTrackingNotifications = notificationMap["live_tracking"] == true,
        )
    }

    /**
     * For page 2 the title reads "2. " followed by the notifications title string; the page number
     * comes from the arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Configure next button
        binding.title.text = String.format("%d. %s", extraPageNumber, getString(R.string.profile_setup_notifications_title))
        // Only the final page's button reads finish, and every other page's button reads next.
        binding.nextButton.setText(if (isLastPage) R.string.general_finish else R.string.general_next)
        binding.nextButton.setOnClickListener {
            // The switches as they are at the click are what next sends.
            profileSetupViewModel.notificationSettings = EventSettings(
                generalNotifications = binding.toggleContainer.generalUpdates.message.isChecked,
                liveTrackingNotifications = binding.toggleContainer.liveTrackingUpdates.message.isChecked,
            )
            // postValue delivers on the main thread later, so several clicks before delivery may
            // reach observers as one.
            profileSetupViewModel.onNextClicked.postValue(null)
        }

        // Settings is the same LiveData that onResume writes, so this runs after each resume and
        // rebinds both rows; only the general row shows a divider.
        viewModel.settings.observe(viewLifecycleOwner) { settings ->
            bindNotificationItem(
                binding.toggleContainer.generalUpdates,
                R.string.profile_setup_notifications_general,
                true,
                settings["general"] == true
            )
            bindNotificationItem(
                binding.toggleContainer.liveTrackingUpdates,
                R.string.profile_setup_notifications_live_tracking,
                false,
                settings["live_tracking"] == true
            )
        }
    }

    private fun bindNotificationItem(
        binding: SettingsItemBinding,
        @StringRes title: Int,
        showDivider: Boolean,
        isChecked: Boolean
    ) {
        // Inside this block a bare title means the string resource parameter, so the row's text
        // view has to be reached as this.title.
        with(binding) {
            // Configure icon
            icon.imageTintList = EventManager.getPrimaryColorStateList()
            icon.setImageResource(R.drawable.ic_bell_padded)

            // Configure title
            this.title.setText(title)

            // Configure send message switch
            message.thumbTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ), intArrayOf(
                    EventManager.getPrimaryColor(),
                    f_2.E(R.attr.colorOnBackground, root),
                )
            )
            // Alpha 130 out of 255 leaves the checked track about half opaque, while the unchecked
            // track uses a fixed color.
            message.trackTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(-android.R.attr.state_checked)
                ), intArrayOf(
                    ColorUtils.setAlphaComponent(EventManager.getPrimaryColor(), 130),
                    ContextCompat.getColor(root.context, R.color.color_on_background_12),
                )
            )
            message.isChecked = isChecked
            // A switch is enabled only while it is bound as checked, so an unchecked row cannot be
            // turned on from this page.
            message.isEnabled = isChecked

            // Configure divider
            divider.isGone = !showDivider

            // Configure fade
            val fade = if (isChecked) 1.0f else 0.3f
            // Unchecked rows fade the icon, title and switch together to 30% opacity.
            icon.alpha = fade
            this.title.alpha = fade
            message.alpha = fade
        }
    }

    companion object {
        /** The notifications page for its place in the setup. */
        fun newInstance(pageNumber: Int, isLastPage: Boolean): Fragment =
            NotificationsFragmentFactory().createFragment(pageNumber, isLastPage)
    }
}
