/*
 * Fetches the followed participants for the selected event, stores them locally as database
 * entities, and passes the wrapped result to extractData.
 */
package app.tracking.work

import app.event.EventManager
import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.feature.tracking.TrackingViewModel

suspend fun retrieveFollowingCoroutine(viewModel: TrackingViewModel) {
    val repository = viewModel.participantRepository
    val eventId = EventManager.getSelectedEventId()
    val response = apiCall {
        val participants = repository.retrieveFollowing(eventId = eventId)
            .map {
                it.toDatabaseEntity(
                    eventId = eventId
                )
            }

        // Spreads the list into the vararg insert, and every entity carries the event id used for
        // the request.
        repository.insertParticipants(*participants.toTypedArray())
        Result.success(participants)
    }
    response.extractData()
}
