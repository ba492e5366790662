/*
 * Shows SelectableEventFilterPreset items through ListAdapter, which diffs each submitted list in
 * the background before updating rows. A selection change therefore reaches the screen only when
 * the caller submits a new list with a different item marked selected.
 */
package eventfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.eventfilter.ui.PresetViewHolder
import app.eventfilter.ui.SelectableEventFilterPreset
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.databinding.PresetItemBinding

/** The preset filter chips; the selected one is shown selected, a click hands its preset on. */
class FilterPresetsAdapter(
    private val onClick: (EventFilterPreset) -> Unit,
) : ListAdapter<SelectableEventFilterPreset, PresetViewHolder>(PresetDiff) {

    /**
     * The holder reports its adapter position; -1 (RecyclerView.NO_POSITION) means the row is no
     * longer bound to an item, so the click is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresetViewHolder =
        PresetViewHolder(PresetItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { position ->
            if (position != -1) onClick(getItem(position).preset)
        }

    override fun onBindViewHolder(holder: PresetViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.name.setText(titleOf(item.preset))
        holder.binding.name.isSelected = item.isSelected
    }

    /**
     * Any preset other than ALL, TODAY and UPCOMING gets the finished title.
     */
    private fun titleOf(preset: EventFilterPreset) = when (preset) {
        EventFilterPreset.ALL -> R.string.event_filter_preset_all
        EventFilterPreset.TODAY -> R.string.events_overview_header_today
        EventFilterPreset.UPCOMING -> R.string.events_overview_header_upcoming
        else -> R.string.events_overview_header_finished
    }

    /**
     * Rows are matched by preset and their contents by full equality, so a change of selection
     * rebinds only the rows whose isSelected changed.
     */
    private object PresetDiff : DiffUtil.ItemCallback<SelectableEventFilterPreset>() {
        override fun areItemsTheSame(oldItem: SelectableEventFilterPreset, newItem: SelectableEventFilterPreset) =
            oldItem.preset == newItem.preset

        override fun areContentsTheSame(oldItem: SelectableEventFilterPreset, newItem: SelectableEventFilterPreset) =
            oldItem == newItem
    }
}
