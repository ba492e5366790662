/*
 * Invokable callback that shows or hides the main screen's center button on demand.
 */
package nu.veldezo.event_core.feature.main

import androidx.core.view.isVisible

class CenterButtonVisibility(
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // Shown only while the bottom nav is visible, has an odd tab count, and an event is
        // selected.
        activity.binding.centerButton.isVisible = MainActivity.isCenterButtonVisible(activity)
    }
}
