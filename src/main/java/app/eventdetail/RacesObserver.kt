/*
 * Rebuilds the sport chips and the race list each time the list of races changes.
 */
package app.eventdetail

import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment

/** The event's races: one chip per sport they cover, and the race list. */
class RacesObserver(private val fragment: EventDetailBottomSheetFragment) : Observer<List<Race>> {
    override fun onChanged(value: List<Race>) {
        val binding = fragment.views ?: return
        // The old chips are removed first, so repeated updates don't stack them.
        binding.sportsContainer.removeAllViews()
        // distinct() gives one chip per sport: three races of two sports give two chips, in the
        // order in which each sport first appears.
        value.map { it.sport }.distinct().forEach { sport ->
            val chip = LayoutInflater.from(binding.root.context)
                .inflate(R.layout.item_event_sport, binding.sportsContainer, false) as TextView
            chip.setText(sport.nameRes)
            binding.sportsContainer.addView(chip)
        }
        binding.sportsContainer.isVisible = value.isNotEmpty()
        (binding.raceRecycler.adapter as? RaceAdapter)?.submitList(value)
    }
}
