package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.ContactInfo

/** Room DAO for the `contact_info` table (implementation: [ContactInfoDao]; callers name it ContactInfoDao). */
interface ContactDao {
    fun getContactInfo(id: Long): LiveData<ContactInfo>

    suspend fun deleteAll()

    /** Replaces a stored contact info with the same id. */
    suspend fun insert(contactInfo: ContactInfo)
}
