/*
 * Renders a GpsStatus onto the GPS fragment's views. Texts come from the status's resource ids,
 * one colour tints both the icon and its background, and the skip button hides only for
 * AllSetStatus.
 */
package nu.veldezo.event_core.feature.profile.setup

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel.GpsStatus

/**
 * Binder for GPS status in [ProfileSetupGpsFragment]
 */
class GpsStateBinder(val fragment: ProfileSetupGpsFragment) : (GpsStatus) -> Unit {

    override fun invoke(status: GpsStatus) = with(fragment.binding) {
        title.setText(status.titleRes)

        val states = ColorStateList.valueOf(ContextCompat.getColor(fragment.requireContext(), status.colorRes))
        statusIcon.imageTintList = states
        statusBackground.imageTintList = states
        description.setText(status.descriptionRes)

        button.setText(status.buttonRes)
        // The listener is replaced on each call, so a click always reports the most recently bound
        // status.
        button.setOnClickListener { fragment.onStatusButtonClicked(status) }
        skipButton.isVisible = !(status is GpsStatus.AllSetStatus)
    }
}
