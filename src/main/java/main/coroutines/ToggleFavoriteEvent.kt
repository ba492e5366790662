/*
 * Toggles an event's favourite state through the API and passes any returned event to
 * mutableEvent.l; with no data, nothing is passed.
 */
package main.coroutines

import api.extractData
import api.safeCall
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.main.MainViewModel
import app.repository.ToggleFavoriteEventContinuation

internal suspend fun MainViewModel.ToggleFavoriteEvent(event: Event) {
    safeCall(
        ToggleFavoriteEventContinuation(null, event, eventRepository),
    ).extractData()?.let {
        mutableEvent.l(it)
    }
}
