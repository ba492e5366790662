/*
 * Holds one participant row. Construction wires the click handler and applies the event colours to
 * the background and progress ring. Unbind cancels any Coil image request and clears the image, so
 * a recycled row shows no stale picture.
 */
package app.participants

import app.ui.base.BaseViewHolder
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import nu.veldezo.event_core.databinding.GlobalParticipantItemBinding
import app.ui.extensions.setOnPositionClick
import app.ui.adapter.Unbindable
import kotlinx.coroutines.Job

class GlobalParticipantViewHolder(
    val binding: GlobalParticipantItemBinding,
    val lifecycleOwner: LifecycleOwner,
    participantBinder: ParticipantsAdapter.EventClickHandler
) : BaseViewHolder(binding) {
    /**
     * A nullable slot for a coroutine Job; the init block reads the constructor argument of the
     * same name, not this property.
     */
    var participantBinder: Job? = null

    override fun unbind() {
        coil.util.CoilUtils.dispose(binding.image)
        binding.image.setImageDrawable(null)
    }

    init {
        setOnPositionClick(participantBinder)
        binding.background.backgroundTintList = EventManager.primaryColorStateList
        binding.progress.setFinishedStrokeColor(EventManager.secondaryColor)
    }

    companion object {
        /**
         * Inflates the row binding with attachToParent false, since RecyclerView attaches rows
         * itself.
         */
        fun create(parent: android.view.ViewGroup, lifecycleOwner: LifecycleOwner, onClick: ParticipantsAdapter.EventClickHandler) =
            GlobalParticipantViewHolder(GlobalParticipantItemBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false), lifecycleOwner, onClick)
    }
}
