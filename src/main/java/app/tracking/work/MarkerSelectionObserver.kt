/*
 * Reacts to a newly selected marker id by moving the map camera to that marker and paging the
 * participant pager to the participant with the same id; a null id does nothing.
 */
package app.tracking.work

import androidx.lifecycle.Observer
import util.CursorUtil
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment
import app.extensions.whenLaidOut

class MarkerSelectionObserver(private val fragment: TrackingMapFragment) : Observer<Long?> {
    override fun onChanged(value: Long?) {
        value ?: return

        // The camera moves only when the marker exists, has a position, and the map is present.
        fragment.trackingViewModel.markerManager.markers[value]?.position?.let { latLng ->
            fragment.googleMap?.animateCamera(CursorUtil.toCameraUpdate(latLng))
        }

        /*
         * Focus the selected participant in the participant pager
         */
        fragment.binding.participantPager.whenLaidOut { _, _ -> val pager = this
            // Runs once the pager is laid out; indexOfFirst returns -1 when no participant has the
            // id.
            val participantIndex = fragment.participantAdapter.currentList.indexOfFirst { it.id == value }
            pager.setCurrentItem(participantIndex)
        }
    }
}
