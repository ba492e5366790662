package app.ui.extensions

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** How a moment is kept in the preferences (ISO-8601 with its zone), e.g. review_remind_later_time. */
fun ZonedDateTime.toPreferenceValue(): String = format(DateTimeFormatter.ISO_ZONED_DATE_TIME)

/** The moment a preference value holds, or null when it holds none. */
fun String.fromPreferenceValue(): ZonedDateTime? = runCatching { ZonedDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME) }.getOrNull()

/** The date in the user's locale, in [style] (e.g. SHORT: 16/12/2026). */
fun java.time.LocalDate.formatLocalized(style: java.time.format.FormatStyle): String =
    format(DateTimeFormatter.ofLocalizedDate(style))
