/*
 * Shows ranking entries in a list, diffed by ranking id when a new list is submitted. Each row
 * shows the ranking name, tinted with the event primary color when highlighted, and hides its
 * spacer on the last row. Clicks go from the view holder through an ItemClickForwarder back to
 * onItemClick with that row's ranking.
 */
package ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.camera.camera2.internal.f_2
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.model.RankingListItem
import nu.veldezo.event_core.databinding.ItemRankingBinding as ToggleContainerBinding
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Ranking

class RankingAdapter(
    val onItemClick: (Ranking) -> Unit,
) : ListAdapter<RankingListItem, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    internal class RankingDiffCallback : DiffUtil.ItemCallback<RankingListItem>() {

        override fun areItemsTheSame(oldItem: RankingListItem, newItem: RankingListItem): Boolean {
            // Rows count as the same entry when their ranking ids match, even if other fields
            // changed.
            return oldItem.ranking.id == newItem.ranking.id
        }

        override fun areContentsTheSame(
            oldItem: RankingListItem,
            newItem: RankingListItem,
        ): Boolean {
            // Contents use RankingListItem's equals, and a reported difference makes the row
            // rebind.
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        // The cast holds because onCreateViewHolder ignores viewType and only ever creates
        // RankingItemViewHolder.
        bind(holder as RankingItemViewHolder, position)
    }

    private fun bind(
        holder: RankingItemViewHolder,
        position: Int,
    ) {
        val r = getItem(position)
        val isLast = currentList.lastIndex == position
        holder.binding.apply {
            name.text = r.ranking.name
            name.setTextColor(
                if (r.highlighted) EventManager.getPrimaryColor()
                else f_2.E(R.attr.subtitleTextColor, root)
            )
            space.isVisible = !isLast
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val clickForwarder = ItemClickForwarder(this)
        return RankingItemViewHolder(
            ToggleContainerBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ), clickForwarder
        )
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<RankingListItem> = RankingDiffCallback()
    }
}
