package app.tracking.work

import android.os.RemoteException
import com.google.android.gms.maps.model.RuntimeRemoteException
import g5.n_2
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class LocationEnabledLambda(private val fragment: TrackingMapFragment) : Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        // Null leaves the handler unchanged; true installs it and false clears it.
        when {
            // Sets or clears the handler directly on the map delegate
            it == true -> fragment.googleMap?.let { map ->
                val handler = DefaultEmptyButtonHandler(fragment)
                // Both branches rethrow RemoteException as unchecked RuntimeRemoteException, and
                // skip the call entirely when the map is null.
                try {
                    map.a.P0(n_2(handler))
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
            it == false -> fragment.googleMap?.let { map ->
                try {
                    map.a.P0(null)
                } catch (e: RemoteException) {
                    throw RuntimeRemoteException(e)
                }
            }
        }
    }
}
