package app.tracking.work

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment

/** Runs once the selected race is drawn: its markers are drawn again over the new route. */
class RaceMapCallback(private val fragment: TrackingMapFragment) : () -> Unit {
    override fun invoke() {
        fragment.showMarkers()
    }
}
