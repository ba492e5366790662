/*
 * Exposes the followed participants observed from the participant DAO, a debounced flag for
 * whether that list is empty, and a read-only refreshing flag. fetchFollowing runs getFollowing in
 * viewModelScope, and beforeFetchFollowing and afterFetchFollowing raise and lower the refreshing
 * flag around a fetch.
 */
package nu.veldezo.event_core.feature.following

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.following.getFollowing
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.extensions.debounce
import app.following.SenderHolder
import nu.veldezo.event_core.data.model.Participant
import app.repository.ParticipantsRepository

class FollowingViewModel(
    val participantsRepository: ParticipantsRepository,
    val appSettings: SenderHolder
): BaseViewModel() {

    val followedParticipants: LiveData<List<Participant>> = participantsRepository.participantDao.observeFollowing()

    /**
     * Each emission of the followed list is mapped to whether it is empty, and that flag is then
     * debounced on viewModelScope with 300 before being exposed.
     */
    val debouncedEmptyState = run {
        val liveData = MediatorLiveData<Boolean>()
        liveData.addSource(followedParticipants) { participants ->
            liveData.value = participants.isEmpty()
        }
        liveData.debounce(viewModelScope, 300)
    }


    /**
     * Starts false and changes only through the two fetch hooks below; views read it through
     * isRefreshing.
     */
    private val mutableRefreshing = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = mutableRefreshing

    /** The empty state shows once no participant has been followed for a moment. */
    val showEmptyStateMessage: LiveData<Boolean> get() = debouncedEmptyState

    /** Fetches the followed participants from the server; they arrive through the database. */
    fun fetchFollowing() {
        // getFollowing receives this view model, and the function it returns is invoked inside the
        // coroutine, so the call is cancelled if the view model is cleared first.
        viewModelScope.launch { getFollowing(this@FollowingViewModel)() }
    }

    /**
     * setValue must run on the main thread.
     */
    fun beforeFetchFollowing() = mutableRefreshing.setValue(true)

    fun afterFetchFollowing() = mutableRefreshing.setValue(false)
}
