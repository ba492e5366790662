package app.database

import androidx.lifecycle.LiveData
import session.GpsSession

/** Room DAO for the `gps_session` table, the one GPS live-tracking session (implementation: [CheckpointDao_Impl]). */
interface CheckpointDao {
    suspend fun getSession(): GpsSession?

    /** Stores the session, replacing the stored one with the same id (inserts it when there is none). */
    suspend fun update(session: GpsSession)

    fun observeSession(): LiveData<GpsSession?>

    suspend fun clear()
}
