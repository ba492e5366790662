/*
 * Declares a fragment-backed map driven across a binder. The host forwards its lifecycle events
 * from onInflate and onCreate through onDestroy, asks for a view with onCreateView and gets the
 * map through getMapAsync with a MapReadyCallback.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import dynamic.ObjectWrapper;
import dynamic.WrappedObject;

public interface MapFragmentDelegate extends IInterface {
    void getMapAsync(MapReadyCallback mapReadyCallback);

    void onPause();

    void onInflate(ObjectWrapper objectWrapper, GoogleMapOptions googleMapOptions, Bundle bundle);

    /**
     * The inflater and container are passed wrapped, and the view comes back as a WrappedObject.
     */
    WrappedObject onCreateView(ObjectWrapper inflater, ObjectWrapper container, Bundle bundle) throws RemoteException;

    void onResume();

    void onDestroyView();

    void onStop();

    void onDestroy();

    void onLowMemory();

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    void onStart();

    void onCreate(Bundle bundle);
}
