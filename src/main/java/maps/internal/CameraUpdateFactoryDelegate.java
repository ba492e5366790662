/*
 * Declares the remote calls that build camera updates from a position, bounds or a zoom level.
 * Each returns an opaque WrappedObject, and CameraUpdateFactoryDelegateProxy forwards every call
 * across a binder.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import dynamic.WrappedObject;

public interface CameraUpdateFactoryDelegate extends IInterface {
    WrappedObject newLatLngBoundsWithSize(LatLngBounds latLngBounds, int padding) throws RemoteException;

    WrappedObject zoomTo(float f) throws RemoteException;

    WrappedObject newLatLngBoundsWithSizeAndPadding(LatLngBounds latLngBounds, int width, int height, int padding) throws RemoteException;

    /**
     * No zoom is passed here; the proxy sends a fixed zoom of 15.
     */
    WrappedObject newLatLngZoom(LatLng latLng) throws RemoteException;

    WrappedObject newLatLng(LatLng latLng) throws RemoteException;
}
