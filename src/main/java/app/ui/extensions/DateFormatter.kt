package app.ui.extensions

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** Date texts of the app. */
object DateFormatter {
    /** The date as ISO local date (yyyy-MM-dd), as reported with the selected event. */
    fun format(date: ZonedDateTime): String = date.format(DateTimeFormatter.ISO_LOCAL_DATE)

    /** The date in the device's locale, in [style] (the edit-profile date of birth). */
    fun format(date: java.time.LocalDate, style: java.time.format.FormatStyle): String =
        date.format(DateTimeFormatter.ofLocalizedDate(style))
}
