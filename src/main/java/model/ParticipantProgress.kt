package model

import android.content.Context
import java.text.DecimalFormat
import java.time.Duration
import kotlin.math.roundToInt
import nu.veldezo.event_core.data.model.UnitDistance

/**
 * How far a participant is in the race at some moment: [distance] of [totalDistance] metres
 * covered, [elapsed] since the start (null before it).
 */
data class ParticipantProgress(
    val participantId: Long,
    val distance: Double,
    val totalDistance: Double,
    val elapsed: Duration?,
) {
    /** Share of the race covered, 0..100. */
    val percent: Int
        get() = if (totalDistance > 0) (distance / totalDistance * 100).roundToInt().coerceIn(0, 100) else 0

    fun percentage(): Int = percent

    fun progress(): Int = percent

    /** The elapsed time as "h:mm:ss" when known, else the distance covered in [unit] (km by default). */
    fun format(context: Context, unit: UnitDistance?): String {
        elapsed?.let {
            val seconds = it.seconds
            return "%d:%02d:%02d".format(seconds / 3600, (seconds % 3600) / 60, seconds % 60)
        }
        val u = unit ?: UnitDistance.KILOMETERS
        return "${DecimalFormat("0.#").format(distance / u.length)} ${u.symbol}"
    }
}
