/*
 * Handles a finished map snapshot, which can arrive in two forms. Code 1 carries the Bitmap as a
 * parcelable, and code 2 carries it inside a wrapped binder object that is unwrapped here. Both
 * paths pass the Bitmap to the listener's target and write a no-exception reply, while any other
 * code returns false.
 */
package maps.internal;

import android.graphics.Bitmap;
import android.os.Parcel;

import androidx.camera.core.a1_2;

import dynamic.ObjectWrapper;
import dynamic.WrappedObject;
import maplisteners.OnSnapshotReadyCallback;
import mapsbinder.ParcelHelper;

public abstract class SnapshotReadyCallbackStub extends com.google.android.gms.internal.location.b_2 {
    public SnapshotReadyCallbackStub() {
        super("com.google.android.gms.maps.internal.ISnapshotReadyCallback", 1);
    }

    @Override // com.google.android.gms.internal.location.b_2
    public final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            if (code != 2) {
                return false;
            }
            WrappedObject asInterface = WrappedObject.Stub.asInterface(parcel.readStrongBinder());
            ParcelHelper.enforceNoDataAvail(parcel);
            // The unwrapped object is cast to Bitmap, so code 2 expects the remote side to have
            // wrapped a Bitmap.
            a1_2 snapshotTarget = (a1_2) ((OnSnapshotReadyCallback) this).target;
            snapshotTarget.b((Bitmap) ObjectWrapper.unwrap(asInterface));
        } else {
            OnSnapshotReadyCallback onSnapshotReadyCallback = (OnSnapshotReadyCallback) this;
            Bitmap bitmap = (Bitmap) ParcelHelper.readParcelable(parcel, Bitmap.CREATOR);
            ParcelHelper.enforceNoDataAvail(parcel);
            ((a1_2) onSnapshotReadyCallback.target).b(bitmap);
        }
        reply.writeNoException();
        return true;
    }
}
