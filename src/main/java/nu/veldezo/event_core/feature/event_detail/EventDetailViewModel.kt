/*
 * Exposes one event's details as LiveData that all follow the `eventId` input, so each new id
 * switches every derived stream over to that id. `event` launches `retrieveEvent` in the
 * background and returns the repository's stream straight away. `races` is derived from `event`.
 * `participants` and `results` each run their own retrieval inside a fresh `liveData` block.
 */
package nu.veldezo.event_core.feature.event_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.eventdetail.retrieveEvent
import app.eventdetail.retrieveFollowing
import app.eventdetail.retrieveRaces
import base.BaseViewModel
import eventdetail.Clock
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Race
import app.repository.EventRepository
import app.repository.ParticipantsRepository
import app.repository.RaceRepository

class EventDetailViewModel(
    val eventRepository: EventRepository,
    val participantsRepository: ParticipantsRepository,
    val raceRepository: RaceRepository,
    private val clock: Clock?
) : BaseViewModel() {

    val eventId = MutableLiveData<Long>()

    val event: LiveData<Event> = eventId.switchMap { eventId ->
        viewModelScope.launch { retrieveEvent(eventId) }
        eventRepository.getEvent(eventId)
    }

    /**
     * A null event gives an empty list through `EventRacesMapper`. `distinctUntilChanged` holds
     * back re-emission when the event updates but its races list stays equal.
     */
    val races: LiveData<List<Race>> = event.map(EventRacesMapper).distinctUntilChanged()

    /**
     * Each new id creates a new `liveData` builder, and `switchMap` stops observing the one built
     * for the previous id.
     */
    val participants = eventId.switchMap { eventId ->
        liveData { retrieveFollowing(this@EventDetailViewModel, eventId) }
    }

    val results = eventId.switchMap { eventId ->
        liveData { retrieveRaces(this@EventDetailViewModel, eventId) }
    }
}
