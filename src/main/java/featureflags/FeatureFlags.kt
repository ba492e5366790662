package featureflags

import nu.veldezo.event_core.global.Feature

/** Features switched on by hand in the app's feature settings (FeatureToggle), for this session. */
object FeatureFlags {
    val activeFeatures: MutableSet<Feature> = mutableSetOf()
}
