/*
 * Declares the entry point of the remote maps service. The map view and fragment delegates, and
 * the camera update and bitmap descriptor factories, are all obtained from it.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import dynamic.ObjectWrapper;
import mapsbinder.BitmapDescriptorFactoryDelegate;

public interface MapsInitializerDelegate extends IInterface {
    MapViewDelegate createMapViewDelegate(ObjectWrapper objectWrapper, GoogleMapOptions googleMapOptions) throws RemoteException;

    void initialize(ObjectWrapper objectWrapper);

    int getApiVersion() throws RemoteException;

    /**
     * Like initialize, but also passes a renderer value.
     */
    void initializeWithRenderer(ObjectWrapper objectWrapper, int renderer);

    CameraUpdateFactoryDelegate getCameraUpdateFactory() throws RemoteException;

    MapFragmentDelegate createMapFragmentDelegate(ObjectWrapper objectWrapper) throws RemoteException;

    BitmapDescriptorFactoryDelegate getBitmapDescriptorFactory() throws RemoteException;
}
