/*
 * Hides the activity header and list when no updates arrive, and otherwise hands the adapter only
 * the newest update as a one-item list.
 */
package app.profile

import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.profile.EventProfileFragment

internal class ActivityListObserver(private val fragment: EventProfileFragment) : (List<ListUpdate>) -> Unit {
    override fun invoke(value: List<ListUpdate>) {
        fragment.binding.activityHeader.setVisibility(if (value.isEmpty()) 8 else 0)
        fragment.binding.activityRecycler.setVisibility(if (value.isEmpty()) 8 else 0)
        val update = value.lastOrNull()
        // With an empty list nothing is submitted, so the adapter keeps its old items while
        // hidden.
        if (update != null) {
            fragment.adapter.submitList(listOf(update))
        }
    }
}
