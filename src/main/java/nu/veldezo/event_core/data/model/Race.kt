package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import geometry.FeatureCollection
import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import geometry.Geometry
import geometry.GeometryCollection
import geometry.LineString
import geometry.MultiLineString
import geometry.MultiPoint
import geometry.MultiPolygon
import geometry.Point
import geometry.Polygon
import geometry.Position
import java.math.RoundingMode
import java.text.DecimalFormat
import java.time.ZonedDateTime

/**
 * A race of an event (table `race`). The first 14 constructor parameters are in the order
 * RaceListQuery uses; the route is GeoJSON. [pois] comes with the race from the API only.
 */
data class Race @JvmOverloads constructor(
    @JvmField val id: Long,
    @JvmField val name: String? = null,
    @JvmField val start: ZonedDateTime? = null,
    @JvmField val distance: Double = 0.0,
    @JvmField val state: RaceState? = null,
    @JvmField val sport: Sport = Sport.UNKNOWN,
    @JvmField @Json(name = "start_type") val startType: RaceStartType? = null,
    @JvmField val statistics: RaceStats? = null,
    @JvmField val route: FeatureCollection? = null,
    @JvmField @Json(name = "has_gps_timelines") val hasGpsTimelines: Boolean = false,
    @JvmField val timelines: List<TimingLoop>? = null,
    @JvmField @Json(name = "register_url") val registerUrl: String? = null,
    @JvmField @Json(name = "trigger_type") val triggerType: PassingTriggerType = PassingTriggerType.TIMELINE,
    @JvmField @Json(name = "average_speed") val averageSpeed: Double = 0.0,
    @JvmField val pois: List<Poi>? = null,
) {
    val title: String?
        get() = name

    val date: ZonedDateTime?
        get() = start

    val startTime: ZonedDateTime?
        get() = start

    val stats: RaceStats?
        get() = statistics

    val timingLoops: List<TimingLoop>
        get() = timelines.orEmpty()

    /** The race's state, BEFORE when unknown. */
    val raceState: RaceState
        get() = state ?: RaceState.BEFORE

    val phase: RacePhase
        get() = when (raceState) {
            RaceState.BEFORE -> RacePhase.BEFORE
            RaceState.DURING -> RacePhase.DURING
            RaceState.AFTER -> RacePhase.AFTER
        }

    /** Whether the race can be followed on the map: it has timing points or GPS timelines. */
    val isTrackable: Boolean
        get() = hasGpsTimelines || !timelines.isNullOrEmpty()

    /** The distance (metres) in [unit], e.g. "42.2", with the unit symbol when [withUnit]. */
    @JvmOverloads
    fun formatDistance(context: Context, withUnit: Boolean, unit: UnitDistance = UnitDistance.KILOMETERS): String {
        val formatted = DecimalFormat("0.#").apply { roundingMode = RoundingMode.HALF_UP }.format(distance / unit.length)
        return if (withUnit) "$formatted ${unit.symbol}" else formatted
    }

    /** The distance with its unit; [withAccumulative] is accepted for the callers that pass it. */
    @JvmOverloads
    fun distanceText(context: Context, withAccumulative: Boolean = false): String =
        formatDistance(context, true)

    /** The distance in kilometres as text, or null when the race has no distance. */
    val distanceDisplay: String?
        get() = if (distance > 0) DecimalFormat("0.#").format(distance / UnitDistance.KILOMETERS.length) else null

    /** The bounds of the route, or null when the race has no route positions. */
    fun bounds(): LatLngBounds? {
        val positions = route?.features.orEmpty().flatMap { positionsOf(it.geometry) }
        if (positions.isEmpty()) return null
        val builder = LatLngBounds.builder()
        positions.forEach { builder.include(LatLng(it.latitude, it.longitude)) }
        return builder.build()
    }

    /** The route as paths (one per line of the GeoJSON), for drawing on a map. */
    fun latLngs(): List<List<LatLng>> = route?.features.orEmpty().flatMap { pathsOf(it.geometry) }
        .map { path -> path.map { LatLng(it.latitude, it.longitude) } }
        .filter { it.isNotEmpty() }

    /** The timing points shown on the race's map (hidden ones left out). */
    val points: List<TimingLoop>
        get() = timingLoops.filter { !it.hidden }

    private fun pathsOf(geometry: Geometry?): List<List<Position>> = when (geometry) {
        is LineString -> listOf(geometry.coordinates)
        is MultiLineString -> geometry.coordinates
        is Polygon -> geometry.coordinates
        is MultiPolygon -> geometry.coordinates.flatten()
        is GeometryCollection -> geometry.geometries.flatMap { pathsOf(it) }
        else -> emptyList()
    }

    private fun positionsOf(geometry: Geometry?): List<Position> = when (geometry) {
        null -> emptyList()
        is Point -> listOf(geometry.position)
        is MultiPoint -> geometry.coordinates
        is LineString -> geometry.coordinates
        is MultiLineString -> geometry.coordinates.flatten()
        is Polygon -> geometry.coordinates.flatten()
        is MultiPolygon -> geometry.coordinates.flatten().flatten()
        is GeometryCollection -> geometry.geometries.flatMap { positionsOf(it) }
    }
}
