package countries

import nu.veldezo.event_core.data.model.Continent
import nu.veldezo.event_core.data.model.CountryCount

/** One continent row of the country list: its countries with their event counts, open or closed. */
data class ContinentItem(
    val continent: Continent,
    val countryCounts: List<CountryCount>,
    val shouldBeExpanded: Boolean,
)
