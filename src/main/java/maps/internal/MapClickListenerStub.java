/*
 * Handles map click calls arriving over the binder. On transaction code 1 it reads the clicked
 * position as a LatLng. It then picks a branch by the value read from the listener's target: 12,
 * 13 or anything else. Each branch touches a different screen class and null-checks the position
 * before the reply is written. Codes other than 1 return false with no reply. The subclass must
 * implement OnMapClickListener, or the cast in x throws ClassCastException.
 */
package maps.internal;

import android.os.Parcel;

import androidx.camera.camera2.internal.f0_2;

import com.google.android.gms.maps.model.LatLng;

import mapscreen.MapScreen;
import maplisteners.OnMapClickListener;
import mapsbinder.ParcelHelper;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import reflection.KProperty;
import runtime.Intrinsics;

public abstract class MapClickListenerStub extends com.google.android.gms.internal.location.b_2 {
    public MapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener", 1);
    }

    @Override // com.google.android.gms.internal.location.b_2
    public final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        // The whole request is read before branching, so each branch gets the same position and
        // only the reply is left to write afterwards.
        LatLng latLng = (LatLng) ParcelHelper.readParcelable(parcel, LatLng.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        // Each branch only initializes its owner class and null-checks the clicked position
        switch (((f0_2) ((OnMapClickListener) this).target).b) {
            case 12: {
                KProperty<Object>[] delegatedProperties = EventDetailBottomSheetFragment.delegatedProperties;
                Intrinsics.checkNotNull(latLng, "it");
                break;
            }
            case 13: {
                int stable = MapScreen.stable;
                Intrinsics.checkNotNull(latLng, "it");
                break;
            }
            default: {
                KProperty<Object>[] delegatedProperties = ShareResultFragment.delegatedProperties;
                Intrinsics.checkNotNull(latLng, "it");
                break;
            }
        }
        reply.writeNoException();
        return true;
    }
}
