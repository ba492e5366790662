/*
 * Builds a suspend block that fetches the followed participants for the selected event between the
 * view model's before and after hooks.
 */
package app.following

import app.event.EventManager
import app.event.getSelectedEventId
import app.extensions.extractData
import nu.veldezo.event_core.feature.following.FollowingViewModel

fun getFollowing(receiver: FollowingViewModel) = suspend {
    receiver.beforeFetchFollowing()

    val result = receiver.participantsRepository.getFollowing(
        eventId = EventManager.getSelectedEventId()
    )
    result.extractData()

    receiver.afterFetchFollowing()
}
