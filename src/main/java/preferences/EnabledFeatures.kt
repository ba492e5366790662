package preferences

import app.preferences.defaultPreferences
import nu.veldezo.event_core.global.Feature

/** The features switched on in the feature settings, kept as their names joined by ";" under "enabled_features". */
val enabledFeatures: List<Feature>
    get() = defaultPreferences.getString("enabled_features", null).orEmpty().split(";")
        .mapNotNull { name -> Feature.values().firstOrNull { it.name == name } }
