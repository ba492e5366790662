/*
 * Holds the explore tab's screen state of the selected event as LiveData. The state is filled by
 * one sequential refresh that runs when the view model is created and again each time refresh is
 * called. Each private MutableLiveData is written only inside refresh and exposed read-only.
 * contactInfo instead is taken from the contact DAO rather than set here.
 */
package nu.veldezo.event_core.feature.explore

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.event.EventManager
import app.extensions.apiCall
import app.extensions.extractData
import app.repository.ContactRepository
import app.repository.EventRepository
import app.repository.NotificationsRepository
import app.repository.exploreCoroutine
import app.repository.retrieveLatestFeatured
import app.service.UnreadCount
import base.BaseViewModel
import feed.LivePassingRepository
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.ListShortcut
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.TimelineHeaderComponent

/** The explore tab of the selected event: header buttons, races, shortcuts, featured participants, contact. */
class ExploreViewModel(
    private val eventRepository: EventRepository,
    private val contactRepository: ContactRepository,
    private val notificationsRepository: NotificationsRepository,
    val analytics: LivePassingRepository,
) : BaseViewModel() {

    private val _unreadNotifications = MutableLiveData<UnreadCount>()
    val unreadNotifications: LiveData<UnreadCount> = _unreadNotifications

    private val _headerComponents = MutableLiveData<List<TimelineHeaderComponent.Button>>()
    val headerComponents: LiveData<List<TimelineHeaderComponent.Button>> = _headerComponents

    private val _races = MutableLiveData<List<Race>>()
    val races: LiveData<List<Race>> = _races

    private val _shortcuts = MutableLiveData<List<ListShortcut>>()
    val shortcuts: LiveData<List<ListShortcut>> = _shortcuts

    private val _featured = MutableLiveData<List<Participant>>()
    val featured: LiveData<List<Participant>> = _featured

    /** The cached contact info of the selected event (filled by refresh). */
    val contactInfo: LiveData<ContactInfo> = contactRepository.contactInfoDao.getContactInfo(EventManager.selectedEventId)

    /**
     * Runs after the LiveData fields above are initialized, because Kotlin runs initializers and
     * init blocks in declaration order.
     */
    init {
        refresh()
    }

    fun refresh() {
        // All steps run one after another in a single coroutine, so the loading state spans every
        // call.
        viewModelScope.launch {
            startLoading()
            // A null result leaves the header, races and shortcuts at their previous values.
            apiCall { eventRepository.exploreCoroutine() }.extractData()?.let { explore ->
                _headerComponents.value = explore.header.orEmpty().filterIsInstance<TimelineHeaderComponent.Button>()
                // Missing lists become empty lists, so observers get a value rather than nothing.
                _races.value = explore.races.orEmpty()
                _shortcuts.value = explore.shortcuts.orEmpty()
            }
            apiCall { eventRepository.retrieveLatestFeatured() }.extractData()?.let { _featured.value = it }
            // Unlike the two calls above, this one is not wrapped in apiCall.
            notificationsRepository.retrieveUnreadCount().extractData()?.let { _unreadNotifications.value = it }
            // Uses the event selected when refresh runs, while contactInfo was bound to the event
            // selected when the view model was built.
            contactRepository.refreshContactInfo(EventManager.selectedEventId)
            stopLoading()
        }
    }
}
