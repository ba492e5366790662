/*
 * Lists the CountryCount entries of one continent; Retrofit URL-encodes the continent string into
 * its path segment.
 */
package app.service

import nu.veldezo.event_core.data.model.CountryCount
import retrofit2.http.GET
import retrofit2.http.Path

@JvmSuppressWildcards
interface CountryService {

    /** [continent] is Continent.key. */
    @GET("continents/{continent}/countries")
    suspend fun getForContinent(@Path("continent") continent: String): List<CountryCount>
}
