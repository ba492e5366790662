/*
 * Holds one sponsor image and, on creation, registers SponsorClickHandler to receive this item's
 * taps by position.
 */
package sponsor

import androidx.recyclerview.widget.RecyclerView
import app.ui.extensions.setOnPositionClick
import databinding.ItemSponsorBinding

class SponsorViewHolder(val binding: ItemSponsorBinding, clickHandler: SponsorClickHandler) :
  RecyclerView.ViewHolder(binding.root) {

  init {
    setOnPositionClick(clickHandler)
  }

}
