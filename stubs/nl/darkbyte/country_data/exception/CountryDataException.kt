// Stand-in for the country-data library (not served by the registry).
package nl.darkbyte.country_data.exception

class CountryDataException : RuntimeException("Country data is not set up")
