/*
 * Each row shows only the race title, and diffing is left to RowDiff.
 */
package races

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import explore.RowDiff
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.databinding.ItemExploreRowBinding

/** The explore tab's races; a click opens the race's timetable. */
class ExploreRaceAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onClick: (Race) -> Unit,
) : ListAdapter<Race, ExploreRaceAdapter.ViewHolder>(RowDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemExploreRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.title.text = item.title
        // The listener is set again on every bind, so a recycled row reports the race it shows now
        // and not the one it showed before.
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    class ViewHolder(val binding: ItemExploreRowBinding) : RecyclerView.ViewHolder(binding.root)
}
