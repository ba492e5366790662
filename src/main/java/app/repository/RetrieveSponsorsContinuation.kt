package app.repository

import app.event.EventManager
import nu.veldezo.event_core.data.model.SponsorCategory

internal suspend fun SponsorRepository.retrieve(): List<SponsorCategory> {
    // If this call fails, the cache is left unchanged.
    val sponsors = sponsorService.getSponsors(EventManager.selectedEventId)

    // Pass the ids of the received categories to the cache first
    val newIds = sponsors.map { it.id }
    // Deleting by id first lets the insert replace stale rows; categories missing from the
    // response stay cached.
    sponsorCategoryDao.deleteByIds(newIds)

    // Insert sponsor info into the cache
    sponsorCategoryDao.insertAll(sponsors)

    return sponsors
}
