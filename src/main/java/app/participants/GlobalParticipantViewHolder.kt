package app.participants

import androidx.camera.core.d0_2
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.ui.binding.GlobalParticipantItemBinding
import app.ui.extensions.setOnPositionClick
import app.ui.recycler.Unbindable
import kotlinx.coroutines.Job

/**
 * Participant row; colours and the click handler are set once per holder, not per bind.
 */
class GlobalParticipantViewHolder(
    val binding: GlobalParticipantItemBinding,
    val lifecycleOwner: LifecycleOwner,
    participantBinder: EventClickHandler
) : RecyclerView.ViewHolder(binding.root), Unbindable {
    var job: Job? = null

    override fun unbind() {
        d0_2.h(binding.image, "binding.image", binding.image)
        // Clearing the drawable keeps a recycled row from showing the previous participant's
        // image.
        binding.image.setImageDrawable(null)
    }

    init {
        setOnPositionClick(participantBinder)
        // Colours are read from EventManager at creation, so existing holders keep them.
        binding.background.backgroundTintList = EventManager.primaryColorStateList
        binding.progress.setFinishedStrokeColor(EventManager.secondaryColor)
    }
}
