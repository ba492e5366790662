package notifications

import androidx.lifecycle.viewModelScope
import app.event.EventManager
import app.notifications.EventNotifications
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel

/**
 * Loads the inbox's first page: the page is cached (the list shows the cache) and its pagination
 * kept for the next page; then every notification of the event is marked read on the server, as
 * the user has now seen them (the unread badge goes to 0).
 */
fun NotificationsViewModel.loadFirstPage() {
    viewModelScope.launch {
        startLoading()
        val page = notificationsRepository.retrieveNotifications()
        page.data?.let {
            pagination = it.pagination
            notificationsRepository.markAllRead()
        }
        stopLoading()
    }
}

/**
 * Loads the page at [next] and appends it to the cached list, so the list shows it too.
 */
suspend fun NotificationsViewModel.loadMore(next: String) {
    startLoading()
    notificationsRepository.retrieveWithUrl(next).data?.let { page ->
        pagination = page.pagination
        val eventId = EventManager.selectedEventId
        val shown = items.value.orEmpty()
        notificationsRepository.notificationsCacheDao.insert(
            EventNotifications(eventId, shown + page.notifications.filter { n -> shown.none { it.id == n.id } })
        )
    }
    stopLoading()
}
