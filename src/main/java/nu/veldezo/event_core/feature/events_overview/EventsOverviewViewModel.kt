/*
 * Supplies the overview screen with events read from the local DAO and a loading flag, and
 * refreshes them from the repository. On creation it clears the stored selected event id, the
 * current event source and the "Event" error-report metadata, then starts a fetch.
 * retrieveOverview can also be called again on pull-to-refresh.
 */
package nu.veldezo.event_core.feature.events_overview

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.bugsnag.android.Bugsnag
import app.event.EventManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.EventsOverview
import app.extensions.handleResponse as handleResult
import overview.EventsOverviewAnalytics
import app.common.AppCoroutines.defaultPreferences
import app.repository.EventRepository

@HiltViewModel
class EventsOverviewViewModel @Inject constructor(
    val eventRepository: EventRepository,
    val analytics: EventsOverviewAnalytics
) : BaseViewModel() {

    /**
     * Observed from the DAO rather than taken from the fetch result, so the screen shows whatever
     * is stored locally.
     */
    val overview: LiveData<EventsOverview?> = eventRepository.eventsOverviewDao.observeOverview()

    init {
        // Reset the previously selected event
        defaultPreferences.edit {
            putLong("selected_event_id", -1L)
        }

        // Reset the selected event and its error report metadata
        if (EventManager.currentEventSource.value != null) {
            EventManager.currentEventSource.value = null
        }
        Bugsnag.clearMetadata("Event")

        retrieveOverview()
    }

    fun retrieveOverview() {
        // Loading is started before the repository call and stopped only after handleResult has
        // processed the result.
        viewModelScope.launch {
            startLoading()
            val result = eventRepository.retrieveEventsOverview()
            handleResult(result)
            stopLoading()
        }
    }
}
