package util

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng

/** Map camera helpers of the tracking map. */
object CursorUtil {
    /** A camera move that centres the map on [latLng], keeping the zoom. */
    fun toCameraUpdate(latLng: LatLng): CameraUpdate = CameraUpdateFactory.newLatLng(latLng)
}
