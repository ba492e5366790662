/*
 * Stateless function object that formats a ZonedDateTime through DateFormatter in the SHORT format
 * style.
 */
package app.filter

import app.ui.extensions.DateFormatter
import java.time.ZonedDateTime
import java.time.format.FormatStyle

object ShortDateFormatter : (ZonedDateTime) -> String {
    override fun invoke(time: ZonedDateTime): String {
        return DateFormatter.format(
            time,
            FormatStyle.SHORT
        )
    }

}
