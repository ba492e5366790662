// Stand-in for the country-data library (not served by the registry): a country as its ISO code in JSON.
package nl.darkbyte.country_data.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import nl.darkbyte.country_data.Country
import nl.darkbyte.country_data.CountryData

class CountryAdapter {
    @FromJson
    fun fromJson(code: String?): Country? = code?.let { CountryData.fromCode(it) }

    @ToJson
    fun toJson(country: Country?): String? = country?.code
}
