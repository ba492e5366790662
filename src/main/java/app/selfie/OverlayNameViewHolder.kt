/*
 * Row holder for an overlay name that takes a listener for clicks on its position.
 */
package app.selfie

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemOverlayNameBinding as SpaceLayoutBinding
import app.ui.extensions.setOnPositionClick

class OverlayNameViewHolder(val binding: SpaceLayoutBinding, listener: OverlaySelectionListener) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is registered once when the holder is built, not on each bind.
        setOnPositionClick(listener)
    }
}
