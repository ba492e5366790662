/*
 * Toggles the given event's favourite state through the main view model; requireContext throws if
 * the fragment is not attached.
 */
package events_search

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class EventClickOpenDetails(private val fragment: SearchEventsFragment) : (Event) -> Unit {
    override fun invoke(event: Event) {
        fragment.mainViewModel.toggleFavourite(fragment.requireContext(), event)
    }
}
