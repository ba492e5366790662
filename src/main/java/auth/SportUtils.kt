/*
 * Small helpers: a pressed-state colour list, and parsing of day-month-year dates.
 */
package auth

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import androidx.core.graphics.ColorUtils
import java.text.SimpleDateFormat
import java.util.Date
import logging.Logger

/**
 * The pressed state gets the colour at alpha 130 of 255, about half opacity; any other state uses
 * the colour unchanged.
 */
fun buildColorStateList(color: Int) =
    ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(-android.R.attr.state_pressed)),
        intArrayOf(ColorUtils.setAlphaComponent(color, 130), color)
    )

@SuppressLint("SimpleDateFormat")
fun parseDate(str: String?): Date? {
    // Null or empty input returns null without logging; unparseable input is logged, then also
    // returns null.
    if (str.isNullOrEmpty()) {
        return null
    }
    return try {
        SimpleDateFormat("dd-MM-yyyy").parse(str)
    } catch (e: Exception) {
        Logger.logError(e)
        null
    }
}
