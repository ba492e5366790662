package app.repository

import androidx.core.content.edit
import app.common.AppCoroutines
import app.extensions.putPreference
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.shared.data.model.PagedCollection

/**
 * Caching and the preference write run only after the fetch succeeds, so a throwing call leaves
 * both unchanged.
 */
suspend fun EventRepository.eventRetrieveAllLimitCoroutine(limit: Int): PagedCollection<Event> {
    val results = eventService.getPagedEvents(limit)

    // Cache the list of events
    cacheEvents(results.items)

    // A missing pagination counts as a single page
    val isSingleEvent = (results.pagination?.total ?: 1) == 1

    // Save if the user has a single event or not
    AppCoroutines.defaultPreferences.edit {
        putPreference("is_single_event" to isSingleEvent)
    }

    return results
}
