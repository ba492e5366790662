/*
 * Redraws the map when a new race arrives, after clearing the markers and cached points of
 * interest left from the previous race; a null race does nothing.
 */
package app.tracking.work

import androidx.lifecycle.Observer
import maps.MapCameraHelper
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

class RaceChangeObserver(private val fragment: TrackingMapFragment) : Observer<Race?> {
    override fun onChanged(value: Race?) {
        if (value == null) {
            return
        }

        fragment.trackingViewModel.markerManager.clear()

        fragment.trackingViewModel.poiCache.clear()

        // Hands the race route and bounds to MapCameraHelper.drawRace together with a
        // RaceMapCallback for this fragment.
        MapCameraHelper.drawRace(
            fragment.requireContext(),
            fragment.googleMap,
            value.route,
            value.bounds(),
            fragment.binding.mapContainer,
            false,
            RaceMapCallback(fragment),
        )
    }
}
