package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.setOnPositionClick
import app.ui.binding.ItemCardBinding
import app.ui.handlers.DefaultItemClickHandler

class SearchItemHolder(
    val binding: ItemCardBinding,
    listener: DefaultItemClickHandler
) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Click handling is wired once when the holder is created, not on each bind.
        setOnPositionClick(this, listener)
    }

}
