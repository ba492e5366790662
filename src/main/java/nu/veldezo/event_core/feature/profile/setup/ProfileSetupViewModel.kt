package nu.veldezo.event_core.feature.profile.setup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.EventSettings
import profile.setup.callbacks.sendNotificationSettings
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.event.EventManager
import app.extensions.postTrue
import javax.inject.Inject
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import nu.veldezo.event_core.data.model.ProfileRole
import androidx.lifecycle.viewModelScope
import app.repository.ProfileRepository

/**
 * Shared state of the profile setup pages
 */
@HiltViewModel
class ProfileSetupViewModel @Inject constructor(
    val profileRepository: ProfileRepository,
) : BaseViewModel() {

    /**
     * Sent to the repository when the last page is confirmed.
     */
    var role: ProfileRole? = ProfileRole.PARTICIPANT

    private val pageNumber = MutableLiveData(0)
    val pageNumberData: LiveData<Int> = pageNumber

    val permissionRequest = SingleLiveEvent<Boolean>()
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
                    // The setup is complete: the same request as without an event closes it.
                    permissionRequest.postTrue()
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

    /** The number of pages (set when the pages are made). */
    var pageCount = 1

    /** The profile the pages were chosen for (once per setup). */
    var pagesChosen = false
    var pagesProfile: nu.veldezo.event_core.data.model.Profile? = null

    /** The notification settings the notifications page sends (its switches' state at its next). */
    var notificationSettings = EventSettings()

    /** The notifications page's next: its settings are sent, then the next page shows. */
    val onNextClicked = MutableLiveData<Unit?>()
    private val sendNotifications = Observer<Unit?> {
        viewModelScope.launch { sendNotificationSettings(notificationSettings) }
    }

    init {
        onNextClicked.observeForever(sendNotifications)
    }

    override fun onCleared() {
        onNextClicked.removeObserver(sendNotifications)
    }

    /** The next page, or the end of the setup on the last one. */
    fun nextPage() = onNextClicked((pageNumberData.value ?: 0) + 1 >= pageCount)

    /** A request runs: the shared loader shows. */
    fun loadProfile() = startLoading()

    /** The request returned. */
    fun onSendComplete() = stopLoading()
}
