/*
 * Holds one race row's binding and the lifecycle owner that autoUpdateStatus launches its ticking
 * coroutine on. autoUpdateJob is a slot for such a running Job.
 */
package program

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.ui.binding.ClickableItemBinding
import app.ui.extensions.setOnPositionClick
import kotlinx.coroutines.Job

class ProgramRaceViewHolder(val binding: ClickableItemBinding, val lifecycleOwner: LifecycleOwner, clickHandler: RaceClickHandler) : RecyclerView.ViewHolder(binding.root) {
    var autoUpdateJob: Job? = null

    init {
        // A click passes the holder's position to clickHandler, which looks up the race at that
        // position.
        setOnPositionClick(clickHandler)
        binding.icon.imageTintList = EventManager.primaryColorStateList
    }

    companion object {
        const val NONE = 0
    }
}
