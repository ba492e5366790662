package app.eventdetail

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment

/** The races fetched with their routes replace the event's own list when there are any. */
class ResultsObserver(private val fragment: EventDetailBottomSheetFragment) : Observer<List<Race>?> {
    override fun onChanged(value: List<Race>?) {
        val races = value?.takeIf { it.isNotEmpty() } ?: return
        val binding = fragment.views ?: return
        (binding.raceRecycler.adapter as? RaceAdapter)?.submitList(races)
    }
}
