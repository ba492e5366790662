/*
 * Holds a country-filter row. It builds the full list of ISO countries sorted by name and stops
 * the row's layout transitions from animating parent views.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import nl.darkbyte.country_data.Country
import nl.darkbyte.country_data.CountryData.fromCode as CountryData
import app.ui.binding.ItemFilterCountryBinding
import java.util.Locale

class CountryViewHolder(
    val binding: ItemFilterCountryBinding,
    val onCountrySelected: (Country) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    val countries: List<Country>

    init {
        // Each new holder maps every ISO code again; fromCode is imported under the alias
        // CountryData.
        countries = Locale.getISOCountries().map { CountryData(it) }.sortedWith(CountryComparator()
        )
        binding.containerLayout.layoutTransition.setAnimateParentHierarchy(false)
        binding.headerLayout.layoutTransition.setAnimateParentHierarchy(false)


    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
