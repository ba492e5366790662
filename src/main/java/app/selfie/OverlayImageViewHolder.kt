/*
 * Row holder for an overlay image with a progress indicator. When the row is recycled, its pending
 * image load is cleared and its drawable removed.
 */
package app.selfie

import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.ui.Unbindable
import app.ui.binding.ItemOverlayImageBinding as InitialsRowBinding
import app.ui.extensions.clearImageLoad

class OverlayImageViewHolder(val binding: InitialsRowBinding) : RecyclerView.ViewHolder(binding.root), Unbindable {

    init {
        // Container layout changes animate only the container, not its parents.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.progress.indeterminateTintList = EventManager.primaryColorStateList
    }

    override fun recycle() {
        // The load is cleared before the drawable is removed, so a reused row shows no old
        // overlay.
        binding.overlayImage.clearImageLoad()
        binding.overlayImage.setImageDrawable(null)
    }
}
