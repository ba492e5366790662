/*
 * Callback through which the caller of getMapAsync receives a delegate for the ready map.
 */
package maps.internal;

import android.os.IInterface;

public interface MapReadyCallback extends IInterface {
    void onMapReady(GoogleMapDelegate googleMapDelegate);
}
