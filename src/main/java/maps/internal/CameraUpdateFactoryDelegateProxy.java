/*
 * Implements the camera update factory by packing each call into a Parcel and sending it over the
 * binder given to the constructor. Every method takes the same path: obtain a request parcel,
 * write its arguments in order, run a transaction under a fixed code that returns a reply, read
 * one strong binder from that reply, turn it into a WrappedObject and recycle the reply. The
 * remote interface reads the arguments in this order under these codes, so changing the write
 * order or a code breaks the call.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import dynamic.WrappedObject;
import mapsbinder.ParcelHelper;
import mapsbinder.RemoteProxy;

public final class CameraUpdateFactoryDelegateProxy extends RemoteProxy implements CameraUpdateFactoryDelegate {
    public CameraUpdateFactoryDelegateProxy(IBinder iBinder) {
        // The descriptor string names the remote interface the binder is expected to serve.
        super(iBinder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final WrappedObject newLatLngBoundsWithSize(LatLngBounds latLngBounds, int padding) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, latLngBounds);
        obtainParcel.writeInt(padding);
        // Code 10 takes the bounds followed by one int; code 11 writes width and height before the
        // padding.
        Parcel transactAndRead = transactAndRead(obtainParcel, 10);
        WrappedObject asInterface = WrappedObject.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }

    @Override
    public final WrappedObject zoomTo(float zoom) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeFloat(zoom);
        Parcel transactAndRead = transactAndRead(obtainParcel, 4);
        WrappedObject asInterface = WrappedObject.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }

    @Override
    public final WrappedObject newLatLngBoundsWithSizeAndPadding(LatLngBounds latLngBounds, int width, int height, int padding) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, latLngBounds);
        obtainParcel.writeInt(width);
        obtainParcel.writeInt(height);
        obtainParcel.writeInt(padding);
        Parcel transactAndRead = transactAndRead(obtainParcel, 11);
        WrappedObject asInterface = WrappedObject.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }

    @Override
    public final WrappedObject newLatLngZoom(LatLng latLng) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, latLng);
        // The zoom level is not a parameter: every call sends 15.0f right after the position.
        obtainParcel.writeFloat(15.0f);
        Parcel transactAndRead = transactAndRead(obtainParcel, 9);
        WrappedObject asInterface = WrappedObject.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }

    @Override
    public final WrappedObject newLatLng(LatLng latLng) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        ParcelHelper.writeParcelable(obtainParcel, latLng);
        // Unlike newLatLngZoom, only the position is written, with no zoom value after it.
        Parcel transactAndRead = transactAndRead(obtainParcel, 8);
        WrappedObject asInterface = WrappedObject.Stub.asInterface(transactAndRead.readStrongBinder());
        transactAndRead.recycle();
        return asInterface;
    }
}
