/*
 * Displays one participant row: construction wires clicks and tints the badge and progress ring
 * from event colors. updateStats fills the stats text, progress ring and race-state text, and
 * unbind clears the image. The companion's create inflates the row layout and builds the holder.
 */
package app.participants

import androidx.constraintlayout.widget.ConstraintLayout
import app.event.EventManager
import app.ui.base.BaseViewHolder
import app.ui.base.ForegroundContainer
import nu.veldezo.event_core.databinding.ItemParticipantBinding as ParticipantBinding
import app.ui.extensions.setOnPositionClick
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState

class ParticipantViewHolder(
    val binding: ParticipantBinding,
    val lifecycleOwner: androidx.lifecycle.LifecycleOwner,
    onClick: ParticipantsAdapter.ItemClickHandler
) : BaseViewHolder(binding), ForegroundContainer {

    /**
     * Nullable handle for a coroutine job, starting as null and settable from outside the class.
     */
    var autoUpdateJob: kotlinx.coroutines.Job? = null

    override val foregroundView: ConstraintLayout = binding.foreground

    init {
        // Set click listener
        setOnPositionClick(onClick)

        // Set colors from event manager
        val colorStateList = EventManager.primaryColorStateList
        binding.badge.backgroundTintList = colorStateList
        binding.progressCircle.finishedStrokeColor = EventManager.secondaryColor

    }

    /**
     * Cancels any pending Coil load on the image before clearing it, so a late result cannot land
     * on a recycled row now showing another participant.
     */
    override fun unbind() {
        // Clear image
        coil.util.CoilUtils.dispose(binding.image)
        binding.image.setImageDrawable(null)
    }

    fun updateStats(item: Participant) {
        val progress = item.progress()

        // Set stats text
        binding.statsText.text = progress.format(binding.root.context, null)

        // Set progress
        binding.progressCircle.setProgress(progress.percentage())

        val state = item.state
        // Before the race the text is empty. After it, a participant who did not finish or was
        // disqualified also gets empty text, and anyone else gets progressText(). During the race
        // it is always progressText().
        val middleText = when(state.raceState) {
            RaceState.BEFORE -> ""
            RaceState.AFTER -> when(state) {
                ParticipantState.DID_NOT_FINISH -> ""
                ParticipantState.DISQUALIFIED -> ""
                else -> item.progressText()
            }
            RaceState.DURING -> item.progressText()
        }
        // Set state dependent text
        binding.secondaryText.text = middleText
    }

    companion object {
        const val NO_STATE = 0

        /**
         * Inflates without attaching to the parent, since RecyclerView attaches item views itself.
         */
        fun create(parent: android.view.ViewGroup, lifecycleOwner: androidx.lifecycle.LifecycleOwner, onClick: ParticipantsAdapter.ItemClickHandler) =
            ParticipantViewHolder(ParticipantBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false), lifecycleOwner, onClick)
    }
}
