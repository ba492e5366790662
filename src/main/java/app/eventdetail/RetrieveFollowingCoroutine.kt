package app.eventdetail

import androidx.lifecycle.LiveDataScope
import extensions.apiCall
import extensions.extractData
import nu.veldezo.event_core.data.model.FollowingResponse
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel

suspend fun LiveDataScope<Set<String>?>.retrieveFollowing(viewModel: EventDetailViewModel, eventId: Long) {
    val res = apiCall<FollowingResponse?> {
        viewModel.participantsRepository.retrieveFollowingCoroutine(eventId)
    }.extractData()
    // Nothing is emitted when the request yields no data, so the LiveData keeps its last value.
    res?.let { emit(it.following) }
}
