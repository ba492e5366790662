package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.EventManager
import extensions.postTrue
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.ProfileRole
import androidx.lifecycle.viewModelScope
import repository.ProfileRepository

/**
 * Shared state of the profile setup pages
 */
@HiltViewModel
class ProfileSetupViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
) : BaseViewModel() {

    /**
     * Sent to the repository when the last page is confirmed.
     */
    private var role: ProfileRole = ProfileRole.PARTICIPANT

    private val pageNumber = MutableLiveData(0)
    val pageNumberData: LiveData<Int> = pageNumber

    private val permissionRequest = SingleLiveEvent<Boolean>()
    val permissionRequests: LiveData<Boolean> = permissionRequest

    /**
     * Handle a next click from the current page
     */
    fun onNextClicked(isLastPage: Boolean) {
        // On the last page the role is saved only when an event is selected. Otherwise a single
        // permission request is emitted instead.
        if (isLastPage) {
            if (EventManager.hasSelectedEvent()) {
                viewModelScope.launch {
                    profileRepository.updateRole(role)
                }
            } else {
                permissionRequest.postTrue()
            }
        } else {
            // A null page counts as 0, so the first advance moves to page 1.
            setPageNumber((pageNumberData.value ?: 0) + 1)
        }
    }

    /**
     * Set the current page number
     */
    fun setPageNumber(number: Int) {
        // Assigning only on change keeps observers from re-firing for the page already shown.
        if (pageNumber.value == null || pageNumber.value != number) {
            pageNumber.value = number
        }
    }
}
