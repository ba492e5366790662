/*
 * Declares a map view driven across a binder. The host forwards lifecycle events, fetches the view
 * as a WrappedObject and gets the map through getMapAsync.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import dynamic.WrappedObject;

public interface MapViewDelegate extends IInterface {
    WrappedObject getView() throws RemoteException;

    void getMapAsync(MapReadyCallback mapReadyCallback);

    void onResume();

    void onDestroyView();

    void onStop();

    void onDestroy();

    void onLowMemory();

    void onSaveInstanceState(Bundle bundle) throws RemoteException;

    void onStart();

    void onCreate(Bundle bundle);
}
