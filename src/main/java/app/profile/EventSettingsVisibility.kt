/*
 * Callback that shows a layout only when the profile's event settings carry a role, and otherwise
 * sets it to GONE.
 */
package app.profile

import android.widget.LinearLayout
import nu.veldezo.event_core.data.model.Profile

internal class EventSettingsVisibility(private val profile: Profile) : (LinearLayout) -> Unit {
    override fun invoke(view: LinearLayout) = view.setVisibility(if (profile.eventSettings?.role != null) 0 else 8)
}
