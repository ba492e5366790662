package app.repository

import app.database.ResultDao as SponsorCategoryDao
import app.service.SponsorService

/**
 * Holds the remote service and the category cache that retrieve() uses.
 */
class SponsorRepository(
    val sponsorService: SponsorService,
    val sponsorCategoryDao: SponsorCategoryDao
)
