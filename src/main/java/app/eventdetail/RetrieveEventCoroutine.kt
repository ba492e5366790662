/*
 * View-model extension that loads one event by id through apiCall and extractData, and returns no
 * value.
 */
package app.eventdetail

import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel

suspend fun EventDetailViewModel.retrieveEvent(eventId: Long) {
    // Load event
    apiCall {
        eventRepository.retrieveWithApplicationContinuation(eventId)
    }.extractData()
}
