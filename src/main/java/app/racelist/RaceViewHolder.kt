/*
 * Holds one race row's binding and wires clicks on it to the handler. The check mark gets the
 * event's primary colour once, when the holder is created.
 */
package app.racelist

import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.racelist.RaceRowBinding as SettingsItemBinding
import app.ui.extensions.setOnPositionClick

class RaceViewHolder(
    val binding: SettingsItemBinding,
    clickHandler: RaceClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    init {
        setOnPositionClick(this, clickHandler)
        binding.check.imageTintList = EventManager.getPrimaryColorStateList()
    }
}
