/*
 * Draws each race's route on the sheet's map fragment and fits the camera to all the routes
 * together.
 */
package app.eventdetail

import androidx.lifecycle.Observer
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import geometry.LineString
import com.google.android.gms.maps.model.PolylineOptions
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment

/** Once the lite map is loaded: the races' routes drawn on it, the camera fitted to them. */
class FollowingObserver(private val fragment: EventDetailBottomSheetFragment) : Observer<List<Race>?> {
    override fun onChanged(value: List<Race>?) {
        // Each race yields one point list that joins the points of all its LineString features in
        // order. Other geometries are skipped, and a race with fewer than two points gives no
        // route.
        val routes = value.orEmpty().mapNotNull { race -> 
            race.route?.features.orEmpty().mapNotNull { it.geometry as? LineString }
                .flatMap { line -> line.coordinates.map { LatLng(it.latitude, it.longitude) } }.takeIf { it.size > 1 }
        }
        if (routes.isEmpty()) return
        // The observer returns without drawing when no SupportMapFragment is among the child
        // fragments.
        val mapFragment = fragment.childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().firstOrNull() ?: return
        mapFragment.getMapAsync { map ->
            routes.forEach { map.addPolyline(PolylineOptions().addAll(it)) }
            val bounds = LatLngBounds.builder().apply { routes.flatten().forEach { include(it) } }.build()
            // The bounds include every point of every route, with 32 pixels of padding around
            // them.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 32))
        }
    }
}
