/*
 * Binds the sport filter row by creating a SportFilterAdapter with the selection callback and
 * attaching it to the row's list. sports and onFilterSelected are only stored here, for use
 * elsewhere.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemFilterSportsBinding as FeatureRowBinding
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

class SportFilterViewHolder(
    val binding: FeatureRowBinding,
    val sports: List<Sport>,
    val onFilterSelected: (EventFilterKey) -> Unit,
    onSportSelected: (Sport?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    val adapter: SportFilterAdapter

    init {
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        // The adapter is created per holder; the container's transition is set before it.
        adapter = SportFilterAdapter(onSportSelected)
        binding.list.adapter = adapter
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

}
