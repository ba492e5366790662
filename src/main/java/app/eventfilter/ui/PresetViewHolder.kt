/*
 * Binds a preset list item layout to a view holder and wires the given click listener to it as
 * soon as the holder is built.
 */
package app.eventfilter.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.databinding.PresetItemBinding
import app.ui.extensions.setOnPositionClick

class PresetViewHolder(
    val binding: PresetItemBinding,
    onClick: PresetClickListener
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {

    init {
        // Set click listener
        setOnPositionClick(onClick)
    }
}
