/*
 * Fetches the participants followed in an event through the view model's participants repository
 * and emits them into the calling LiveData scope.
 */
package app.eventdetail

import androidx.lifecycle.LiveDataScope
import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.data.model.FollowingResponse
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel

suspend fun LiveDataScope<List<Participant>?>.retrieveFollowing(viewModel: EventDetailViewModel, eventId: Long) {
    val res = apiCall<FollowingResponse> {
        viewModel.participantsRepository.retrieveFollowingCoroutine(eventId)
    }.extractData()
    // Nothing is emitted when extractData yields null, so observers keep their previous value.
    res?.let { emit(it.following) }
}
