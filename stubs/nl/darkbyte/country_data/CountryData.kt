// Stand-in for the country-data library (not served by the registry): the countries from the JVM's
// ISO list, named in the default locale's language.
package nl.darkbyte.country_data

import android.content.Context
import java.util.Locale

object CountryData {
    var context: Context? = null

    val countries: List<Country>
        get() = Locale.getISOCountries().map { fromCode(it) }

    @JvmStatic
    fun fromCode(code: String): Country =
        Country(code.lowercase(), Locale("", code.uppercase()).displayCountry.ifEmpty { code })

    fun getCountry(code: String): Country = fromCode(code)
}
