/*
 * Adapts a one-argument position callback to the holder's callback, adding a fixed feature.
 */
package app.ui.settings

import nu.veldezo.event_core.global.Feature

class FeatureSelectHandler(val holder: FeatureViewHolder, val feature: Feature) : Function1<Int, Unit> {
    override fun invoke(position: Int) {
        holder.onFeatureSelected(position, feature)
    }
}
