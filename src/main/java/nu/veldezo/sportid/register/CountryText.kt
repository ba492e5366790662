package nu.veldezo.sportid.register

import nl.darkbyte.country_data.Country

/** A country as the nationality field shows it: its name in the device's language, empty when none. */
internal val Country?.localeString: String get() = this?.name.orEmpty()
