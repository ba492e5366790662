/*
 * Row view for one race; setOnPositionClick registers the handler, which takes an Int position and
 * resolves it to a race.
 */
package app.participants

import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.HorizontalRaceItemBinding
import app.ui.extensions.setOnPositionClick

class RaceViewHolder(
    val binding: HorizontalRaceItemBinding,
    raceClickHandler: RaceClickHandler
) : RecyclerView.ViewHolder(binding.root) {
    init {
        setOnPositionClick(raceClickHandler)
    }
}
