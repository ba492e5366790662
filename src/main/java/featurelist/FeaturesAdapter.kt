/*
 * Lists the features it is given and rebinds every row when the list is replaced. The switch
 * mirrors isEnabled() at bind time. A click toggles the feature through FeatureToggle and then
 * rebinds that row.
 */
package featurelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FeatureRowBinding
import app.ui.extensions.setOnPositionClick
import app.ui.settings.FeatureSelectHandler
import app.ui.settings.FeatureViewHolder
import nu.veldezo.event_core.feature.settings.feature.FeatureToggle
import nu.veldezo.event_core.global.Feature

/** The feature settings' rows: a switch per feature, on while it is enabled; a click toggles it (FeatureToggle). */
class FeaturesAdapter : RecyclerView.Adapter<FeatureViewHolder>() {
    var features: List<Feature> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeatureViewHolder(FeatureRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)) { position, feature ->
            FeatureToggle(feature)
            // Only the clicked row is rebound, after the toggle, so its switch reads the new
            // state.
            notifyItemChanged(position)
        }

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val feature = features[position]
        // Turns the enum name into a label, so LIVE_TRACKING becomes "Live tracking".
        holder.binding.title.text = feature.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
        holder.binding.toggle.isChecked = feature.isEnabled()
        holder.setOnPositionClick(FeatureSelectHandler(holder, feature))
    }
}
