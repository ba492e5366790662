package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * The device's location from the platform LocationManager: the last known fix, then each update
 * of the GPS provider (every [intervalMillis]) while the flow is collected. Location permission
 * must be granted before collecting.
 */
class LocationClient(context: Context, private val intervalMillis: Long = 5000L) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    fun getLocationFlow(): Flow<Location> = callbackFlow {
        manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let { trySend(it) }
        val listener = LocationListener { trySend(it) }
        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMillis, 0f, listener, Looper.getMainLooper())
        awaitClose { manager.removeUpdates(listener) }
    }
}
