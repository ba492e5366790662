package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Profile

/** Room DAO for the `profile` table (implementation: [ProfileDaoImpl]). */
interface ProfileDao {
    suspend fun deleteAll()

    suspend fun getProfile(): Profile?

    suspend fun insert(profile: Profile)

    fun observeProfile(): LiveData<Profile?>
}
