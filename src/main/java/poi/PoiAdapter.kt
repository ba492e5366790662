/*
 * Lists points of interest through ListAdapter, which diffs each new list with DIFF to find
 * changed rows. Each row shows a name and a description, and a tap passes that point to onClick.
 */
package poi

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.databinding.ItemPoiBinding

/** A race's points of interest: name and description; a tap hands the point on. */
class PoiAdapter(private val onClick: (Poi) -> Unit) : ListAdapter<Poi, PoiAdapter.Holder>(DIFF) {

    class Holder(val binding: ItemPoiBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemPoiBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val poi = getItem(position)
        /**
         * A point with no name shows its type's name instead, and nothing when both are null.
         */
        holder.binding.name.text = poi.name ?: poi.type?.name
        holder.binding.description.text = poi.description
        holder.binding.root.setOnClickListener { onClick(poi) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<Poi>() {
            // Rows are matched by id; areContentsTheSame then uses data equality to decide whether
            // a row is rebound.
            override fun areItemsTheSame(oldItem: Poi, newItem: Poi) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Poi, newItem: Poi) = oldItem == newItem
        }
    }
}
