/*
 * Handles info window click calls arriving over the binder. On transaction code 1 it reads the
 * clicked marker's binder, wraps it as a Marker and hides that marker's info window. Any other
 * code returns false without writing a reply. The concrete subclass must also be an
 * OnInfoWindowClickListener, because x casts this to that type.
 */
package maps.internal;

import android.os.Parcel;

import androidx.camera.camera2.internal.f0_2;

import com.google.android.gms.maps.model.Marker;

import maplisteners.OnInfoWindowClickListener;
import mapsbinder.MarkerDelegate;
import mapsbinder.MarkerDelegateStub;
import mapsbinder.ParcelHelper;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import reflection.KProperty;

public abstract class InfoWindowClickListenerStub extends com.google.android.gms.internal.location.b_2 {
    public InfoWindowClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 1);
    }

    @Override // com.google.android.gms.internal.location.b_2
    public final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        MarkerDelegate markerDelegate = MarkerDelegateStub.asInterface(parcel.readStrongBinder());
        ParcelHelper.enforceNoDataAvail(parcel);
        OnInfoWindowClickListener onInfoWindowClickListener = (OnInfoWindowClickListener) this;
        Marker marker = new Marker(markerDelegate);
        // Null check on the listener target, then a read that initializes the fragment class
        ((f0_2) onInfoWindowClickListener.target).getClass();
        KProperty<Object>[] delegatedProperties = TimetableFragment.delegatedProperties;
        // Hiding the info window is the only visible effect of the click, and the reply carries
        // nothing beyond the no-exception header.
        marker.hideInfoWindow();
        reply.writeNoException();
        return true;
    }
}
