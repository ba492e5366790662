package app.ui.extensions

import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/** How a moment is kept in the preferences (ISO-8601 with its zone), e.g. review_remind_later_time. */
fun ZonedDateTime.toPreferenceValue(): String = format(DateTimeFormatter.ISO_ZONED_DATE_TIME)

/** The moment a preference value holds, or null when it holds none. */
fun String.fromPreferenceValue(): ZonedDateTime? = runCatching { ZonedDateTime.parse(this, DateTimeFormatter.ISO_ZONED_DATE_TIME) }.getOrNull()
