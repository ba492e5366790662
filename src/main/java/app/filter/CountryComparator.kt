/*
 * Orders countries by their name using compareValues.
 */
package app.filter

import nl.darkbyte.country_data.Country

class CountryComparator : Comparator<Country> {
    override fun compare(o1: Country, o2: Country): Int {
        return compareValues(o1.name, o2.name)
    }

}
