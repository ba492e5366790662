/*
 * Lists a participant's live passings as rows showing the timeline name, the passing time in the
 * device's zone, and the speed. Rows are matched by timeline name plus lap, so passing the same
 * point on a later lap adds a new row.
 */
package splits

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.time.format.DateTimeFormatter
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.databinding.ItemParticipantSplitBinding

/** A participant's splits: each timing point passed, with the time of day and the speed there. */
class ParticipantSplitsAdapter : ListAdapter<LivePassing, ParticipantSplitsAdapter.SplitViewHolder>(DIFF) {

    class SplitViewHolder(val binding: ItemParticipantSplitBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SplitViewHolder(ItemParticipantSplitBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SplitViewHolder, position: Int) {
        val split = getItem(position)
        holder.binding.timelineName.text = split.timelineName.orEmpty()
        /**
         * The time is shifted to the device's time zone before HH:mm:ss formatting; a null time
         * shows as empty text.
         */
        holder.binding.passingTime.text = split.passingTime?.withZoneSameInstant(java.time.ZoneId.systemDefault())?.format(TIME).orEmpty()
        /**
         * Multiplying by 3.6 turns metres per second into km/h, so a speed of 5.0 shows as 18.0
         * km/h.
         */
        holder.binding.splitSpeed.text = "%.1f km/h".format(split.speed * 3.6)
    }

    companion object {
        private val TIME = DateTimeFormatter.ofPattern("HH:mm:ss")
        private val DIFF = object : DiffUtil.ItemCallback<LivePassing>() {
            override fun areItemsTheSame(oldItem: LivePassing, newItem: LivePassing) =
                oldItem.timelineName == newItem.timelineName && oldItem.lap == newItem.lap
            override fun areContentsTheSame(oldItem: LivePassing, newItem: LivePassing) = oldItem == newItem
        }
    }
}
