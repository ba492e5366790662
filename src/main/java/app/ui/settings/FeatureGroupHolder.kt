/*
 * Wraps a card list row and keeps the callback invoked with a position and FeatureGroup.
 */
package app.ui.settings

import androidx.recyclerview.widget.RecyclerView
import app.model.FeatureGroup
import nu.veldezo.event_core.databinding.CardListBinding

class FeatureGroupHolder(val binding: CardListBinding, val onItemSelected: (Int, FeatureGroup) -> Unit) : RecyclerView.ViewHolder(binding.root) {
}
