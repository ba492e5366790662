/*
 * Shows the horizontal race selector. The list is diffed by race id, and each row shows either the
 * race name or the all-participants label, with the selected race coloured in the event primary
 * colour. Clicks go from RaceViewHolder through RaceClickHandler back to onRaceClick.
 */
package app.participants

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.camera.camera2.internal.f_2
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.model.RaceListItem
import nu.veldezo.event_core.databinding.HorizontalRaceItemBinding
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Race

class RaceListAdapter(
    val onRaceClick: (Race) -> Unit
) : ListAdapter<RaceListItem, RecyclerView.ViewHolder>(diffCallback) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is RaceViewHolder -> {
                // Used only to hide the spacer on the final row; with three items, for example,
                // that is position 2.
                val isLast = currentList.lastIndex == position
                val binding = holder.binding
                when (item.race.id) {
                    // id -1 is the "all participants" entry
                    -1L -> binding.name.setText(R.string.ranking_all_participants_item)
                    else -> binding.name.text = item.race.name
                }
                binding.name.setTextColor(
                    if (item.selected) EventManager.primaryColor else f_2.E(R.attr.subtitleTextColor, binding.root)
                )
                binding.space.isGone = isLast
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each holder gets its own handler, which reads currentList at click time and so follows
        // later submissions.
        val raceClickHandler = RaceClickHandler(this)
        return RaceViewHolder(
            HorizontalRaceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            raceClickHandler
        )
    }


    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<RaceListItem>() {
            // Identity is by race id, so the all-participants entry with id -1 keeps its row
            // across submissions.
            override fun areItemsTheSame(oldItem: RaceListItem, newItem: RaceListItem) =
                oldItem.race.id == newItem.race.id

            // A row is rebound whenever RaceListItem equality reports a difference.
            override fun areContentsTheSame(oldItem: RaceListItem, newItem: RaceListItem) =
                oldItem == newItem
        }
    }
}
