/*
 * Wraps a feature row and keeps the callback invoked with a position and Feature.
 */
package app.ui.settings

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeatureRowBinding
import nu.veldezo.event_core.global.Feature

class FeatureViewHolder(val binding: FeatureRowBinding, val onFeatureSelected: (Int, Feature) -> Unit) : RecyclerView.ViewHolder(binding.root) {
}
