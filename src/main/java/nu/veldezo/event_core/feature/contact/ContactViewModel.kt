/*
 * Exposes the stored contact info for the selected event as LiveData read from the DAO. On
 * creation it launches a repository refresh in viewModelScope, which is cancelled if the view
 * model is cleared.
 */
package nu.veldezo.event_core.feature.contact

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import db.AnalyticsTracker
import app.event.EventManager
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.ContactInfo
import app.repository.ContactRepository
import base.BaseViewModel

class ContactViewModel(
    private val contactRepository: ContactRepository,
    val tracker: AnalyticsTracker,
) : BaseViewModel() {

    /**
     * Observe the [ContactInfo] for the selected event's id.
     */
    val contactInfo: LiveData<ContactInfo> =
        contactRepository.contactInfoDao.getContactInfo(EventManager.selectedEventId)

    init {
        viewModelScope.launch {
            contactRepository.refreshContactInfo(EventManager.selectedEventId)
        }
    }

}
