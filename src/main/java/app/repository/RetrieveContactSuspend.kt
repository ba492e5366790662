/*
 * Fetches the selected event's contact info and inserts it into the contact cache before returning
 * it.
 */
package app.repository

import app.event.EventManager

class RetrieveContactSuspend(
    private val repository: ContactRepository,
) {
    suspend operator fun invoke() = repository.contactService
        .getContactInfo(eventId = EventManager.selectedEventId)
        .also { repository.contactInfoDao.insert(it) }
}
