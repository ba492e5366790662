/*
 * Holds the sponsor service and category DAO used by the retrieve extension, and empties that
 * cache.
 */
package app.repository

import app.database.ResultDao as SponsorCategoryDao
import app.extensions.apiCall
import app.service.SponsorService

class SponsorRepository(
    val sponsorService: SponsorService,
    val sponsorCategoryDao: SponsorCategoryDao
) {
    /**
     * Fetch and cache run inside apiCall.
     */
    suspend fun retrieveSponsors() = apiCall { retrieve() }

    suspend fun clearCache() {
        sponsorCategoryDao.deleteAll()
    }
}
