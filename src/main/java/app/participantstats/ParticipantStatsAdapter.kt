/*
 * Shows participant statistics as description and value cells laid out in a grid with the given
 * number of columns. Items are diffed by id and equality, and stable ids come from each item's id.
 * A cell's index in the list decides whether it draws its divider.
 */
package app.participantstats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import databinding.ItemParticipantStatsBinding
import stats.GlobalParticipantViewHolder

class ParticipantStatsAdapter(private val columns: Int) :
    ListAdapter<GlobalParticipantViewHolder, StatsViewHolder>(
        DIFF_CALLBACK
    ) {

    init {
        // Stable ids rely on getItemId, which returns each item's id, so ids must be unique within
        // a list.
        setHasStableIds(true)
    }

    override fun onBindViewHolder(
        holder: StatsViewHolder,
        position: Int
    ) {
        val currentStats = getItem(position)
        // Takes the index of the first equal item in currentList. Without duplicates, this is the
        // same as position.
        val currentStatIndex = currentList.indexOf(currentStats)
        // With columns = 2, indices 0, 2 and 4 are left cells and hide the divider, while 1 and 3
        // show it. Columns must not be zero.
        val isLeftColumn = currentStatIndex % columns == 0
        val showEndDivider = !isLeftColumn

        holder.binding.run {
            divider.visibility = if (showEndDivider) View.VISIBLE else View.GONE
            statDescription.text = currentStats.description
            statValue.text = currentStats.value
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = StatsViewHolder(
        ItemParticipantStatsBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun getItemId(position: Int) = getItem(position).id

    companion object {
        private val DIFF_CALLBACK = StatsDiffCallback()
    }

    private class StatsDiffCallback : DiffUtil.ItemCallback<GlobalParticipantViewHolder>() {
        override fun areItemsTheSame(
            oldItem: GlobalParticipantViewHolder,
            newItem: GlobalParticipantViewHolder
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: GlobalParticipantViewHolder,
            newItem: GlobalParticipantViewHolder
        ) = oldItem == newItem
    }
}
