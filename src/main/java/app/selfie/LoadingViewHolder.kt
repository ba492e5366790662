/*
 * Row holder for a loading item that shows a progress indicator tinted with the event's primary
 * colour.
 */
package app.selfie

import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.ui.binding.ItemOverlayLoadingBinding as FeatureRowBinding

class LoadingViewHolder(val binding: FeatureRowBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Container layout changes animate only the container, not its parents.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.progress.indeterminateTintList = EventManager.primaryColorStateList
    }
}
