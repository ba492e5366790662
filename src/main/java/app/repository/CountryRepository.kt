package app.repository

import app.service.CountryService

/**
 * Responsible for requesting the list of countries.
 *
 * @property countryService country service
 */
class CountryRepository(
    val countryService: CountryService
)
