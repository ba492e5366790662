/*
 * A ranking list row that shows one participant's name, time, progress ring and result.
 * bindParticipant fills every view from a Participant and may be called again and again;
 * ParticipantStatsUpdater reruns it each second, with the running coroutine kept in statsJob.
 * Clicks go through a ParticipantClickHandler, and clearImage, required by Unbindable, empties the
 * image view.
 */
package ranking.ui

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.ItemParticipantRankingBinding as RankingItemBinding
import app.event.EventManager
import app.ui.extensions.setOnPositionClick
import kotlinx.coroutines.Job
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import ranking.ParticipantClickHandler
import recycler.Unbindable

class ParticipantRankingViewHolder(
    val binding: RankingItemBinding,
    val lifecycleOwner: LifecycleOwner,
    clickHandler: ParticipantClickHandler,
) : RecyclerView.ViewHolder(binding.root),
    Unbindable {
    /**
     * Holds coroutine that loops update of participant current stats
     */
    var statsJob: Job? = null

    init {
        setOnPositionClick(clickHandler)

        // The ring's finished colour is set once per holder, not on each bind.
        binding.progress.setFinishedStrokeColor(EventManager.secondaryColor)
    }

    fun bindParticipant(participant: Participant, raceState: RaceState?) {
        // When timeOverride is set, it takes precedence over time for the progress and time text.
        val progress = participant.progressAt(participant.timeOverride ?: participant.time)

        // Before the race, only the label shows, blank if it is null; in any other state, or with
        // a null raceState, title() is shown.
        binding.name.text = when (raceState) {
            RaceState.BEFORE -> participant.label ?: ""
            else -> participant.title()
        }

        binding.time.text = progress.format(binding.root.context, null)
        binding.progress.progress = progress.percentage()

        // The result text follows the participant's own race state, not the raceState argument.
        binding.result.text = when (participant.state.raceState) {
            RaceState.BEFORE -> ""
            RaceState.DURING -> participant.resultText()
            RaceState.AFTER -> {
                when (participant.state) {
                    // After the race, did-not-finish and disqualified rows show no result.
                    ParticipantState.DID_NOT_FINISH, ParticipantState.DISQUALIFIED -> ""
                    else -> participant.resultText()
                }
            }
        }
    }

    companion object {
        const val defaultViewType = 0
    }

    override fun clearImage() {
        binding.image.setImageDrawable(null)
    }

    /** The form the results adapter builds it in: a click passes the row's position. */
    constructor(binding: RankingItemBinding, lifecycleOwner: LifecycleOwner, click: (Int) -> Unit) :
        this(binding, lifecycleOwner, ParticipantClickHandler(click))
}
