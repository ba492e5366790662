package app.repository

import app.database.ContactDao
import app.extensions.apiCall
import app.service.ContactService

/**
 * Holds the contact service and DAO that RetrieveContactSuspend uses together.
 */
class ContactRepository(
    val contactService: ContactService,
    val contactInfoDao: ContactDao
) {
    /** Fetches the selected event's contact info into the cache (the screen reads the cache). */
    suspend fun refreshContactInfo(eventId: Long) = apiCall { RetrieveContactSuspend(this)() }

    suspend fun clearCache() {
        contactInfoDao.deleteAll()
    }
}
