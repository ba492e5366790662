package usecase

import androidx.core.content.edit
import app.bridge.AppConfigBridge
import app.event.EventManager
import app.extensions.extractData
import kotlinx.coroutines.withTimeoutOrNull
import nu.veldezo.event_core.data.model.Event
import app.common.AppCoroutines
import app.repository.EventRepository
import startup.SelectedEventResult as SelectEventResult

class CheckSelectedEventUseCase(
    private val eventRepository: EventRepository,
    private val eventConfigBridge: AppConfigBridge
) {
    /** The selected event's state, reset at the start when no event is selected. */
    val store = SelectedEventStore

    /**
     * Returns Success with the event, or NotFound after clearing the selection and navigating
     * away. A 3-second timeout gives null rather than throwing.
     */
    suspend fun retrieveEvent(selectedEventId: Long): SelectEventResult {
        // Retrieve the selected event from the API, falling back to the stored event
        val test = withTimeoutOrNull(3000L) {
            eventRepository.retrieveEvent(selectedEventId)
        }
        val testEvent = eventRepository.getEventById(selectedEventId)
        // With no stored copy, only API data counts. With one, the stored event survives timeouts
        // and non-404 errors, and only a 404 without data drops it.
        val event: Event? = if (testEvent == null) {
            test?.data
        } else {
            // A 404 from the API means the stored event no longer exists
            if (test == null) testEvent else test.data ?: if (test.error?.code == 404) null else testEvent
        }

        // If the selected event is found, save it and return it
        return event?.let {
            EventManager.setSelectedEvent(it)
            SelectEventResult.Found(it)
        } ?: run {
            // If the selected event is not found, deselect the event and redirect to the event selection screen
            AppCoroutines.defaultPreferences.edit {
                // -1 marks that no event is selected.
                putLong("selected_event_id", -1L)
            }
            eventRepository.clearEventSelection(selectedEventId)
            eventConfigBridge.navigateToEventSelection()
            SelectEventResult.Missing
        }
    }

    suspend fun retrieveEventAmount(): SelectEventResult {
        // Retrieve the list of events from the API
        val events = withTimeoutOrNull(3000L) {
            // A page of one is enough, since pagination.total gives the full count and data[0] the
            // single event.
            eventRepository.retrieveAllLimit(1).extractData()
        }

        // If there is not exactly one event, redirect to the event selection screen
        return when {
            events == null -> {
                eventConfigBridge.navigateToEventSelection()
                SelectEventResult.Empty
            }
            // A missing pagination counts as not exactly one.
            events.pagination?.total != 1 -> {
                eventConfigBridge.navigateToEventSelection()
                SelectEventResult.Empty
            }
            else -> {
                // Otherwise, return the only event
                SelectEventResult.Found(events.items[0])
            }
        }
    }
}

/** The loaded event's state in EventManager (the event shown, its features). */
object SelectedEventStore {
    /** Forgets the loaded event: no event shown, no event features. */
    fun reset() {
        EventManager.currentEventSource.value = null
        app.event.EventFeatures.features.clear()
    }
}
