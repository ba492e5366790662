package app.ui.extensions

import java.time.Duration

/**
 * The duration as days, hours, minutes and seconds, each followed by its letter from [units]
 * (4 characters, e.g. "dhms"): "2d 3h 4m 5s". Leading zero parts are left out (the seconds always
 * show); [compact] leaves out the spaces.
 */
fun Duration.formatDuration(compact: Boolean, units: String): String {
    val total = seconds.coerceAtLeast(0)
    val parts = listOf(total / 86400, total % 86400 / 3600, total % 3600 / 60, total % 60)
    val first = parts.indexOfFirst { it > 0 }.let { if (it == -1) 3 else it }
    return (first..3).joinToString(if (compact) "" else " ") { "${parts[it]}${units[it]}" }
}
