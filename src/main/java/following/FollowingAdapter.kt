/*
 * Lists the timeline's header components as buttons in a RecyclerView, diffing new lists by
 * equality through ListAdapter; a button's click passes its component back to onClick.
 */
package following

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.databinding.ItemTimelineHeaderButtonBinding

/** The timeline's header row: one button per header component; a click goes to [onClick]. */
class FollowingAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val onClick: (TimelineHeaderComponent) -> Unit,
) : ListAdapter<TimelineHeaderComponent, FollowingAdapter.ViewHolder>(DiffCallback()) {

    class ViewHolder(val binding: ItemTimelineHeaderButtonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTimelineHeaderButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * Only Button components carry a title; any other component gets a button with no text.
         */
        holder.binding.root.text = (item as? TimelineHeaderComponent.Button)?.title
        /**
         * The click hands over the item bound here, so every component, titled or not, reaches
         * onClick.
         */
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    /**
     * Both checks use equals, so a component whose contents change counts as a new item and is
     * removed and inserted rather than rebound.
     */
    internal class DiffCallback : DiffUtil.ItemCallback<TimelineHeaderComponent>() {
        override fun areItemsTheSame(oldItem: TimelineHeaderComponent, newItem: TimelineHeaderComponent) = oldItem == newItem
        override fun areContentsTheSame(oldItem: TimelineHeaderComponent, newItem: TimelineHeaderComponent) = oldItem == newItem
    }
}
