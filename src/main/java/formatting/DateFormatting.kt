package formatting

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date in the device's locale and time zone in [style]; null for no date. */
fun ZonedDateTime?.formatDate(style: FormatStyle): String? =
    this?.withZoneSameInstant(java.time.ZoneId.systemDefault())?.format(DateTimeFormatter.ofLocalizedDate(style))
