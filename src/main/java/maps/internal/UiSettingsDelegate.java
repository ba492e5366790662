/*
 * Declares four UI setting calls that take no arguments and return nothing.
 */
package maps.internal;

import android.os.IInterface;

public interface UiSettingsDelegate extends IInterface {
    void setCompassEnabled();

    void setMapToolbarEnabled();

    void setMyLocationButtonEnabled();

    void setZoomGesturesEnabled();
}
