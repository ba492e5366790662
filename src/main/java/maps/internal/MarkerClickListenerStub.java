/*
 * Handles marker click calls arriving over the binder. On transaction code 1 it reads the marker's
 * binder, wraps it in a Marker and passes it to onMarkerClick on the listener's target. Other
 * codes return false. The subclass must implement OnMarkerClickListener for the cast in x to
 * succeed.
 */
package maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.Marker;

import maplisteners.OnMarkerClickListener;
import mapsbinder.MarkerDelegate;
import mapsbinder.MarkerDelegateStub;
import mapsbinder.ParcelHelper;

public abstract class MarkerClickListenerStub extends com.google.android.gms.internal.location.b_2 {
    public MarkerClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 1);
    }

    @Override // com.google.android.gms.internal.location.b_2
    public final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        MarkerDelegate asInterface = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(parcel);
        OnMarkerClickListener onMarkerClickListener = (OnMarkerClickListener) this;
        // A new Marker is built for each click, so two clicks on the same marker give separate
        // Marker objects.
        onMarkerClickListener.target.onMarkerClick(new Marker(asInterface));
        reply.writeNoException();
        // The click is always reported as handled
        reply.writeInt(1);
        return true;
    }
}
