/*
 * Binds the finished-race part of the participant detail screen to its LiveData sources, with each
 * observer rendering one of them. LayoutReadyListener waits for the first layout to size the stats
 * grid. It then installs the grid's adapter and replays the current combined state. This replay is
 * needed because CombinedStateHandler silently skips any emission that arrives before a
 * ParticipantStatsAdapter exists.
 */
package callback

import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation.directions.ActionGlobalShareResultFragment
import app.participantstats.ParticipantStatsAdapter
import app.ui.extensions.navigateSafely
import com.mylaps.eventapp.emociontimerapp.R
import java.time.Duration
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.floor
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import stats.GlobalParticipantViewHolder

// The observers and listeners of the participant detail's "after" part (its race has ended).

/** The participant: its start time above the splits, and the share-result button. */
class ParticipantObserver(private val fragment: ParticipantDetailAfterFragment) : Observer<Participant?> {
    override fun onChanged(value: Participant?) {
        val participant = value ?: return
        // The start time is shown in the device zone as HH:mm:ss. With no start time the label is
        // emptied rather than left stale.
        fragment.binding.splitsStartTime.text = participant.startTime
            ?.withZoneSameInstant(ZoneId.systemDefault())?.format(DateTimeFormatter.ofPattern("HH:mm:ss")).orEmpty()
        // The listener is replaced on each emission, so a tap always shares the latest
        // participant's id.
        fragment.binding.shareResultButton.setOnClickListener {
            NavHostFragment.findNavController(fragment).navigateSafely(ActionGlobalShareResultFragment(participant.id))
        }
    }
}

/** The participant with its refreshed stats: the stats grid (positions, time, speed, distance). */
class CombinedStateHandler(private val fragment: ParticipantDetailAfterFragment) : Observer<Pair<Participant?, Participant?>> {
    override fun onChanged(value: Pair<Participant?, Participant?>) {
        // The second participant of the pair is preferred, falling back to the first. When both
        // are null nothing is rendered and the grid keeps its old cells.
        val participant = value.second ?: value.first ?: return
        val context = fragment.requireContext()
        val elapsed = participant.progress().elapsed
        // listOfNotNull drops the overall, gender and time cells when their values are missing, so
        // the grid holds three to five cells. Speed is multiplied by 3.6 (m/s to km/h), so 5.0
        // gives "18.0 km/h".
        val stats = listOfNotNull(
            participant.positions?.overall?.let { GlobalParticipantViewHolder(1, context.getString(R.string.participant_stat_overall), "$it.") },
            participant.positions?.gender?.let { GlobalParticipantViewHolder(2, context.getString(R.string.participant_stat_gender), "$it.") },
            elapsed?.let { GlobalParticipantViewHolder(3, context.getString(R.string.participant_stat_time), it.formatted()) },
            GlobalParticipantViewHolder(4, context.getString(R.string.participant_stat_speed), "%.1f km/h".format(participant.speed * 3.6)),
            GlobalParticipantViewHolder(5, context.getString(R.string.participant_stat_distance), participant.progressText()),
        )
        (fragment.binding.statsRecycler.adapter as? ParticipantStatsAdapter)?.submitList(stats)
    }

    /**
     * Hours are not wrapped at 24, so 26 h 3 min 7 s gives "26:03:07".
     */
    private fun Duration.formatted() = "%d:%02d:%02d".format(toHours(), toMinutesPart(), toSecondsPart())
}

/** The stored splits. */
class SplitsSourceHandler(private val fragment: ParticipantDetailAfterFragment) : Observer<List<*>> {
    override fun onChanged(value: List<*>) {
        // Items that are not LivePassing are dropped, and the splits section hides when none
        // remain.
        val splits = value.filterIsInstance<LivePassing>()
        fragment.splitsAdapter.submitList(splits)
        fragment.binding.splits.isVisible = splits.isNotEmpty()
    }
}

/** The multisport legs with the race state (the timers run while the race does). */
class SplitsWithStateHandler(private val fragment: ParticipantDetailAfterFragment) : Observer<Pair<List<*>, RaceState>> {
    override fun onChanged(value: Pair<List<*>, RaceState>) {
        val legs = value.first.filterIsInstance<MultiSportStatsItem>()
        // The legs list shows only for two or more legs, but the adapter still receives a single
        // leg.
        fragment.binding.multisportStatsRecycler.isVisible = legs.size > 1
        fragment.statsAdapter.submitItems(legs, value.second) {}
    }
}

/** Sets up the stats grid once the recycler has its width (the columns follow from it). */
class LayoutReadyListener(
    private val recycler: RecyclerView,
    private val fragment: ParticipantDetailAfterFragment,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The listener removes itself first, so the grid is built on the first layout pass only
        // and not on later resizes.
        recycler.removeOnLayoutChangeListener(this)
        val itemWidth = recycler.resources.getDimensionPixelSize(R.dimen.participant_stats_item_width)
        // Columns are the number of whole items that fit, at least one. A 1000 px recycler with
        // 300 px items gives 3, and a width of 0 still gives 1.
        val columns = floor(recycler.measuredWidth.toFloat() / itemWidth).toInt().coerceAtLeast(1)
        recycler.layoutManager = ParticipantStatsLayoutManager(fragment.requireContext(), columns).apply { justifyContent = 2 }
        recycler.adapter = ParticipantStatsAdapter(columns)
        // Pushes the latest combined state into the new adapter, because earlier emissions found
        // no adapter and were skipped.
        fragment.viewModel.combinedState.value?.let { CombinedStateHandler(fragment).onChanged(it) }
    }
}
