package events_search

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class EventUpdateInList(private val fragment: SearchEventsFragment) : (Event) -> Unit {
    override fun invoke(event: Event) {
        // Retrieve the events from the ViewModel
        val viewModel = fragment.viewModel
        val eventsLiveData = viewModel.eventsLiveData
        // Edits a copy, so the LiveData's current list is never changed in place; null reads as
        // empty.
        val events = eventsLiveData.value.orEmpty().toMutableList()
        // Modify the list to update the events
        val index = events.indexOfFirst { it.id == event.id }
        // Events not in the list are ignored and observers are not notified.
        if (index != -1) {
            events[index] = event
            eventsLiveData.value = events
        }
    }
}
