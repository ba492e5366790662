package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.SponsorCategory

/** Room DAO for the `sponsor_category` table (implementation: [SponsorCategoryDao]). */
interface ResultDao {
    fun getAll(): LiveData<List<SponsorCategory>>

    suspend fun deleteAll()

    /** Deletes the categories whose id is not in [ids]. */
    suspend fun deleteByIds(ids: List<Long>)

    /** Replaces stored categories with the same ids. */
    suspend fun insertAll(categories: List<SponsorCategory>)
}
