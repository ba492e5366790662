/*
 * Declares the operations on a map held across a binder: reading the camera, moving or animating
 * it, adding markers, polygons and tile overlays, registering click, load and snapshot listeners,
 * and changing padding, traffic and UI settings. Methods that return a value declare
 * RemoteException, while the void setters and listener registrations do not. MapReadyCallbackStub
 * hands an instance of this interface to onMapReady when it receives transaction code 1.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

import dynamic.ObjectWrapper;
import dynamic.WrappedObject;
import maplisteners.OnInfoWindowClickListener;
import maplisteners.OnMapClickListener;
import maplisteners.OnMapLoadedCallback;
import maplisteners.OnMapLongClickListener;
import maplisteners.OnMarkerClickListener;
import maplisteners.OnSnapshotReadyCallback;
import mapsbinder.MarkerDelegate;
import mapsbinder.PolygonDelegate;
import mapsbinder.TileOverlayDelegate;
import mapsmodel.MarkerHandle;
import mapsmodel.MarkerOptionsDelegate;
import mapsmodel.PolygonOptionsDelegate;
import mapsmodel.TileOptionsDelegate;

public interface GoogleMapDelegate extends IInterface {
    CameraPosition getCameraPosition() throws RemoteException;

    void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback);

    void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener);

    /**
     * Takes the same WrappedObject type that the camera update factory methods return;
     * animateCamera accepts it too.
     */
    void moveCamera(WrappedObject wrappedObject);

    void setPadding(int horizontal, int vertical);

    void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener);

    void setTrafficEnabled(boolean enabled);

    UiSettingsDelegate getUiSettings() throws RemoteException;

    MarkerDelegate addMarker(MarkerOptionsDelegate markerOptionsDelegate) throws RemoteException;

    void setOnMapClickListener(OnMapClickListener onMapClickListener);

    void clear();

    /**
     * Removal takes a MarkerHandle, not the MarkerDelegate that addMarker returns.
     */
    boolean removeMarker(MarkerHandle markerHandle) throws RemoteException;

    void animateCamera(WrappedObject wrappedObject);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener);

    void snapshot(OnSnapshotReadyCallback onSnapshotReadyCallback, ObjectWrapper objectWrapper);

    PolygonDelegate addPolygon(PolygonOptionsDelegate polygonOptionsDelegate) throws RemoteException;

    TileOverlayDelegate addTileOverlay(TileOptionsDelegate tileOptionsDelegate) throws RemoteException;

    void resetMap();
}
