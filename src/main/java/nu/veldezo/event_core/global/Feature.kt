package nu.veldezo.event_core.global

import app.event.EventFeatures
import featureflags.FeatureFlags

/** A feature an event can switch on; unknown values read as UNKNOWN (AppComponent). */
enum class Feature {
    LIVE_TRACKING,
    GPS_TRACKING,
    PROFILE,
    RANKINGS,
    SELFIE,
    UNKNOWN;

    /** On when the selected event has it or it was switched on in the feature settings. */
    fun isEnabled(): Boolean = this in EventFeatures.features || this in FeatureFlags.activeFeatures

    /** Runs [block] only when the feature is enabled. */
    fun applyIfEnabled(block: () -> Unit) {
        if (isEnabled()) block()
    }
}
