/*
 * Handles the map ready call by turning its binder argument into a GoogleMapDelegate before
 * calling onMapReady, which subclasses implement.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import mapsbinder.ParcelHelper;

public abstract class MapReadyCallbackStub extends com.google.android.gms.internal.location.b_2 implements MapReadyCallback {
    public MapReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 1);
    }

    @Override // com.google.android.gms.internal.location.b_2
    public final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        GoogleMapDelegate googleMapDelegate;
        if (code != 1) {
            return false;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        // A null binder yields a null delegate, and onMapReady is still called with it.
        if (readStrongBinder == null) {
            googleMapDelegate = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            // If the binder is in this process and already implements GoogleMapDelegate, that
            // object is used directly; otherwise calls go through a new GoogleMapDelegateProxy.
            googleMapDelegate = queryLocalInterface instanceof GoogleMapDelegate ? (GoogleMapDelegate) queryLocalInterface : new GoogleMapDelegateProxy(readStrongBinder);
        }
        ParcelHelper.enforceNoDataAvail(parcel);
        onMapReady(googleMapDelegate);
        reply.writeNoException();
        return true;
    }
}
