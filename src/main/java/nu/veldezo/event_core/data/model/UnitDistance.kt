package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.emociontimerapp.R

/** A distance unit: [length] is its size in metres, [symbol] its short label, [unitResId] that label as a string resource. */
enum class UnitDistance(val length: Double, val symbol: String, @StringRes val unitResId: Int) {
    KILOMETERS(1000.0, "km", R.string.unit_distance_kilometers_short),
    MILES(1609.344, "mi", R.string.unit_distance_miles_short),
}
