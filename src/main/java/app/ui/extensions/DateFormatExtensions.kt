package app.ui.extensions

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the device's locale and time zone at [style]; empty when there is no date. */
fun ZonedDateTime?.formatDate(style: FormatStyle): String =
    this?.withZoneSameInstant(java.time.ZoneId.systemDefault())?.format(DateTimeFormatter.ofLocalizedDate(style)) ?: ""
