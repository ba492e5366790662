/*
 * RaceClickHandler turns a tapped holder into a race through the public getItem. Rows are diffed
 * by race id, and a row is rebound when its Race is no longer equal. Each bind cancels the
 * holder's earlier countdown job before it may start a new one.
 */
package program

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ClickableItemBinding
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState

/**
 * The races of the programme sheet: name, start and distance; a race that has not started counts
 * down to its start. A tap hands the race to [onRaceClick].
 */
class ProgramRacesAdapter(
    private val lifecycleOwner: LifecycleOwner,
    val onRaceClick: (Race) -> Unit,
) : ListAdapter<Race, ProgramRaceViewHolder>(Diff) {

    /**
     * Widened to public so that RaceClickHandler, which gets this adapter, can look up the race at
     * a position.
     */
    public override fun getItem(position: Int): Race = super.getItem(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProgramRaceViewHolder(
        ClickableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        lifecycleOwner,
        RaceClickHandler(this),
    )

    override fun onBindViewHolder(holder: ProgramRaceViewHolder, position: Int) {
        val race = getItem(position)
        val context = holder.itemView.context
        holder.binding.title.text = race.title
        // The start is converted to the device's time zone before formatting. Null parts are
        // dropped and the rest are joined with " · ", so a race with neither part shows an empty
        // subtitle.
        holder.binding.subtitle.text = listOfNotNull(race.startTime?.let { START.format(it.withZoneSameInstant(ZoneId.systemDefault())) }, race.distanceText(context)).joinToString(" · ")
        // A recycled holder may still be counting down for the race it showed before, so that job
        // is cancelled first.
        holder.autoUpdateJob?.cancel()
        // Only a race in BEFORE with a known start gets a countdown job, and the holder keeps it
        // for the next bind or cancel.
        holder.autoUpdateJob = if (race.raceState == RaceState.BEFORE && race.startTime != null) {
            holder.autoUpdateStatus(race, 'd', 'h', 'm', 's')
        } else {
            // Clears the text so a recycled row does not keep an old race's countdown.
            holder.binding.duration.text = null
            null
        }
    }

    private companion object {
        /**
         * Formats the weekday and month as abbreviations in the default locale, then the day and
         * the 24-hour time, e.g. a Saturday 5 June start at 09:30 shows as "Sat 5 Jun 09:30".
         */
        val START: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE d MMM HH:mm")
    }

    private object Diff : DiffUtil.ItemCallback<Race>() {
        /**
         * Rows are matched by race id; areContentsTheSame then uses Race.equals to decide whether
         * the row needs rebinding.
         */
        override fun areItemsTheSame(oldItem: Race, newItem: Race) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Race, newItem: Race) = oldItem == newItem
    }
}
