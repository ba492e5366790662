package app.tracking.work

import com.google.android.gms.maps.GoogleMap
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/**
 * The tracking map's my-location button (installed by LocationEnabledLambda): without location
 * permission it asks for it and the map stays; with it, the map moves to the device as usual.
 */
class DefaultEmptyButtonHandler(private val fragment: TrackingMapFragment) : GoogleMap.OnMyLocationButtonClickListener {
    override fun onMyLocationButtonClick(): Boolean {
        if (fragment.hasLocationPermission(true)) return false
        fragment.showPermissionRationale()
        return true
    }
}
