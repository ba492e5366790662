/*
 * Handles the map loaded notification arriving over the binder. Transaction code 1 carries no
 * arguments and is forwarded to onMapLoaded on the listener's target, while any other code returns
 * false.
 */
package maps.internal;

import android.os.Parcel;

import maplisteners.OnMapLoadedCallback;

public abstract class MapLoadedCallbackStub extends com.google.android.gms.internal.location.b_2 {
    public MapLoadedCallbackStub() {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 1);
    }

    @Override // com.google.android.gms.internal.location.b_2
    public final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        ((OnMapLoadedCallback) this).target.onMapLoaded();
        reply.writeNoException();
        return true;
    }
}
