package maps

import android.content.Context
import android.graphics.Color
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import app.extensions.whenLaidOut
import geometry.FeatureCollection
import geometry.Geometry
import geometry.GeometryCollection
import geometry.LineString
import geometry.MultiLineString

/** Draws a race on a map and frames the camera on it. */
object MapCameraHelper {

    /**
     * Draws the lines of [route] on [map] and, once [container] is laid out, moves (or, with
     * [animate], animates) the camera to [bounds]; then [onDrawn] runs. Without a map nothing happens.
     */
    fun drawRace(
        context: Context,
        map: GoogleMap?,
        route: FeatureCollection?,
        bounds: LatLngBounds?,
        container: View,
        animate: Boolean,
        onDrawn: () -> Unit,
    ) {
        map ?: return
        val width = 4f * context.resources.displayMetrics.density
        route?.features.orEmpty().flatMap { lines(it.geometry) }.forEach { line ->
            map.addPolyline(PolylineOptions().addAll(line).color(Color.rgb(0xE6, 0x4A, 0x19)).width(width))
        }
        container.whenLaidOut { _, _ ->
            bounds?.let {
                val update = CameraUpdateFactory.newLatLngBounds(it, (32 * context.resources.displayMetrics.density).toInt())
                if (animate) map.animateCamera(update) else map.moveCamera(update)
            }
            onDrawn()
        }
    }

    private fun lines(geometry: Geometry?): List<List<LatLng>> = when (geometry) {
        is LineString -> listOf(geometry.coordinates.map { LatLng(it.latitude, it.longitude) })
        is MultiLineString -> geometry.coordinates.map { line -> line.map { LatLng(it.latitude, it.longitude) } }
        is GeometryCollection -> geometry.geometries.flatMap { lines(it) }
        else -> emptyList()
    }
}
