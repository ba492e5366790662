/*
 * Flips one feature between on and off, keeping two stores in step: the semicolon-joined list
 * saved under "enabled_features" in default preferences, and the in-memory
 * FeatureFlags.activeFeatures collection.
 */
package nu.veldezo.event_core.feature.settings.feature

import androidx.core.content.edit
import featureflags.FeatureFlags
import nu.veldezo.event_core.global.Feature
import app.preferences.defaultPreferences
import preferences.enabledFeatures

object FeatureToggle : (Feature) -> Unit {
    override fun invoke(feature: Feature) {
        if (feature.isEnabled()) {
            // The preference write is skipped when the stored list already lacks the feature, but
            // the in-memory removal below still runs.
            if (enabledFeatures.contains(feature)) {
                val updatedFeatures = enabledFeatures.toMutableList()

                updatedFeatures.remove(feature)

                defaultPreferences.edit {
                    putString(
                        "enabled_features",
                        updatedFeatures.joinToString(";")
                    )
                }
            }
            FeatureFlags.activeFeatures.remove(feature)
        } else {
            // If the feature is already stored, no duplicate is written, but it is still added to
            // the in-memory set.
            if (!enabledFeatures.contains(feature)) {
                val updatedFeatures = enabledFeatures.toMutableList()

                updatedFeatures.add(feature)

                defaultPreferences.edit {
                    putString(
                        "enabled_features",
                        updatedFeatures.joinToString(";")
                    )
                }
            }
            FeatureFlags.activeFeatures.add(feature)
        }
    }
}
