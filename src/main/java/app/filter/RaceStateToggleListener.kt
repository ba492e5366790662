/*
 * Switch callback that turns the checked state into a race-state filter: checked means only AFTER
 * races, and unchecked passes null to clear it.
 */
package app.filter

import android.view.View
import nu.veldezo.event_core.data.model.RaceState

class RaceStateToggleListener(
    val holder: SwitchViewHolder
) : (View, Boolean) -> Unit {
    override fun invoke(v: View, isChecked: Boolean) {
        val state: List<RaceState>? = when (isChecked) {
            true -> listOf(RaceState.AFTER)
            false -> null
        }

        holder.onStateChanged(state)
    }

}
