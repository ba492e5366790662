package app.repository

import app.database.ContactDao
import app.service.ContactService

/**
 * Holds the contact service and DAO that RetrieveContactSuspend uses together.
 */
class ContactRepository(
    val contactService: ContactService,
    val contactInfoDao: ContactDao
)
