/*
 * Binds a list of races into rows that show a sport icon, the race name and its formatted
 * distance. ListAdapter diffs each submitted list with RaceDiffCallback. Rows are matched by race
 * id and rebound only when the old and new races are not equal. Each row's views come from a
 * RaceViewHolder wrapping a freshly inflated binding.
 */
package app.eventdetail

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.isInvisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import databinding.ListItemRaceSportBinding
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.Sport

class RaceAdapter :
    ListAdapter<Race, RaceViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RaceViewHolder, position: Int) {
        val race = getItem(position)

        holder.binding.run {
            // Load sport if it is set
            if (race.sport != Sport.UNKNOWN) {
                val color = race.sport.getColor(holder.itemView.context)

                // Set tint color
                icon.backgroundTintList = ColorStateList.valueOf(ColorUtils.setAlphaComponent(color, 30))
                icon.setImageResource(race.sport.iconRes)
                icon.imageTintList = ColorStateList.valueOf(color)
            }

            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
            // rows. A recycled row keeps its old image but is hidden whenever the sport is
            // unknown.
            icon.isInvisible = race.sport == Sport.UNKNOWN
            name.text = race.name
            distance.text = race.formatDistance(root.context, true)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = RaceViewHolder(
        ListItemRaceSportBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    companion object {
        private val DIFF_CALLBACK = RaceDiffCallback()
    }

    private class RaceDiffCallback : DiffUtil.ItemCallback<Race>() {
        override fun areItemsTheSame(oldItem: Race, newItem: Race) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Race, newItem: Race) = oldItem == newItem
    }
}
