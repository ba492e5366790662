/*
 * Sends each UI setting over the binder through transactOneway and, unlike the camera factory
 * proxy, reads no reply. Every method writes one int argument and differs only in transaction
 * code: 2, 18, 3 and 8. These codes and the argument layout must match the remote interface.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;

import mapsbinder.ParcelHelper;
import mapsbinder.RemoteProxy;

public final class UiSettingsDelegateProxy extends RemoteProxy implements UiSettingsDelegate {
    public UiSettingsDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public final void setCompassEnabled() {
        Parcel obtainParcel = obtainParcel();
        int flags = ParcelHelper.defaultFlags;
        // The value sent is 0 in all four methods; callers cannot choose it.
        obtainParcel.writeInt(0);
        transactOneway(obtainParcel, 2);
    }

    @Override
    public final void setMapToolbarEnabled() {
        Parcel obtainParcel = obtainParcel();
        int flags = ParcelHelper.defaultFlags;
        obtainParcel.writeInt(0);
        transactOneway(obtainParcel, 18);
    }

    @Override
    public final void setMyLocationButtonEnabled() {
        Parcel obtainParcel = obtainParcel();
        int flags = ParcelHelper.defaultFlags;
        obtainParcel.writeInt(0);
        transactOneway(obtainParcel, 3);
    }

    @Override
    public final void setZoomGesturesEnabled() {
        Parcel obtainParcel = obtainParcel();
        int flags = ParcelHelper.defaultFlags;
        obtainParcel.writeInt(0);
        transactOneway(obtainParcel, 8);
    }
}
