/*
 * Wraps one row binding. On creation it registers the position click handler and tints the icon
 * with EventManager's primary color state list.
 */
package selfie.action.ui

import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.ui.binding.ClickableImageBinding
import app.ui.extensions.setOnPositionClick

class SelfieActionViewHolder(
    val binding: ClickableImageBinding,
    clickHandler: SelfieActionClickHandler
) : RecyclerView.ViewHolder(binding.root) {

    init {
        setOnPositionClick(clickHandler)

        binding.icon.imageTintList = EventManager.getPrimaryColorStateList()
    }
}
