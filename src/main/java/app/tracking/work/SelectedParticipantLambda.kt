/*
 * Pushes the chosen participant into the GPS view model's session state and its id into the
 * tracking view model, passing null to both when nothing is chosen.
 */
package app.tracking.work

import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import app.tracking.work.GpsTrackingConfig as Poi

class SelectedParticipantLambda(private val fragment: TrackingMapFragment) : Function1<Poi?, Unit> {
    override fun invoke(participant: Poi?) {
        fragment.gpsTrackingViewModel.sessionState.setValue(participant)
        fragment.trackingViewModel.setSelectedPoiId(participant?.id)
    }
}
