/*
 * Turns a nullable Boolean into the map's my-location button handling: true installs a
 * DefaultEmptyButtonHandler bound to the fragment, false removes the listener, and null leaves it
 * unchanged.
 */
package app.tracking.work

import android.os.RemoteException
import com.google.android.gms.maps.model.RuntimeRemoteException
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class LocationEnabledLambda(private val fragment: TrackingMapFragment) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        when {
            // Sets or clears the handler directly on the map delegate
            it == true -> fragment.googleMap?.let { map ->
                val handler = DefaultEmptyButtonHandler(fragment)
                // Nothing happens while the fragment has no map yet, and in both branches a
                // RemoteException is rethrown unchecked as RuntimeRemoteException.
                try {
                    map.setOnMyLocationButtonClickListener(handler)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            it == false -> fragment.googleMap?.let { map ->
                try {
                    map.setOnMyLocationButtonClickListener(null)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
    }
}
