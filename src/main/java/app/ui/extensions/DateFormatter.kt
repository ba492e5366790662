package app.ui.extensions

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** Date texts of the app. */
object DateFormatter {
    /** The date as ISO local date (yyyy-MM-dd), as reported with the selected event. */
    fun format(date: ZonedDateTime): String = date.format(DateTimeFormatter.ISO_LOCAL_DATE)

    /** The date in the device's locale, in [style] (the edit-profile date of birth). */
    fun format(date: java.time.LocalDate, style: FormatStyle): String =
        date.format(DateTimeFormatter.ofLocalizedDate(style))

    /** The date in the user's locale, in [style] (e.g. SHORT: 16/12/2026). */
    fun format(date: ZonedDateTime, style: FormatStyle): String = date.format(DateTimeFormatter.ofLocalizedDate(style))

    /** The instant as epoch milliseconds (a date picker's selection). */
    fun toEpochMillis(date: ZonedDateTime): Long = date.toInstant().toEpochMilli()
}
