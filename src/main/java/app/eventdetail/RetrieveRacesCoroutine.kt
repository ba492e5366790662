/*
 * Fetches an event's races through the view model's race repository and emits the list into the
 * LiveData scope. When extractData yields null, nothing is emitted and Unit is returned.
 */
package app.eventdetail

import androidx.lifecycle.LiveDataScope
import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel

suspend fun LiveDataScope<List<Race>?>.retrieveRaces(viewModel: EventDetailViewModel, eventId: Long) =
    // Load races
    apiCall {
        viewModel.raceRepository.retrieveRacesWithRouteCoroutine(eventId, "route", false)
    }.extractData()?.run { emit(this) } ?: Unit
