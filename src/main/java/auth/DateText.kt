package auth

/** A date typed as dd-MM-yyyy, or null when empty or unreadable (see [parseDate]). */
fun String?.parseDate() = parseDate(this)
