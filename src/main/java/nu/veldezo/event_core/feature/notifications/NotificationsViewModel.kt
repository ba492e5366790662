/*
 * Holds the notification list for the selected event, fed by the repository's local cache and
 * refreshed by a first-page load started on creation.
 */
package nu.veldezo.event_core.feature.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import app.event.EventManager
import app.extensions.debounce
import kotlinx.coroutines.launch
import notifications.NotificationsTracker
import notifications.loadFirstPage
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.shared.data.model.Pagination
import app.repository.NotificationsRepository

class NotificationsViewModel(
    internal val notificationsRepository: NotificationsRepository,
    val tracker: NotificationsTracker,
) : BaseViewModel() {

    /**
     * Read by the fragment's load-more callback; nothing more is requested while it or its next
     * link is null.
     */
    var pagination: Pagination? = null

    private val notifications = MediatorLiveData<List<Notification>>()

    val items: LiveData<List<Notification>> = notifications

    init {
        // Live data from local
        notifications.addSource(
            notificationsRepository.notificationsCacheDao.observe(EventManager.selectedEventId).map {
                // A missing cache entry becomes an empty list, and bursts of cache updates are
                // debounced by 200 ms before reaching items.
                it?.notifications ?: listOf()
            }.debounce(viewModelScope, 200L)
        ) {
            notifications.value = it
        }

        viewModelScope.launch {
            loadFirstPage()
        }
    }
}
