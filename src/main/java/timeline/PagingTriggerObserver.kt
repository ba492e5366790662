package timeline

import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** A paging trigger asks for the next page of updates. */
class PagingTriggerObserver(private val fragment: TimelineFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) fragment.viewModel.getNextPage()
    }
}
