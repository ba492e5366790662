/*
 * Queries the country service by a continent's key; unlike the other fetchers, it caches nothing
 * and sends no event id.
 */
package app.repository

import nu.veldezo.event_core.data.model.Continent

class RetrieveForContinentSuspend(
    private val countryRepository: CountryRepository,
    private val continent: Continent,
) {
    suspend operator fun invoke() = countryRepository.countryService
        .getForContinent(continent = continent.key)
}
