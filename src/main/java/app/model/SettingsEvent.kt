package app.model

import nu.veldezo.event_core.data.model.EventSettings

/**
 * The event settings stored for an anonymous user (no profile), one row per event.
 */
data class SettingsEvent(
    @JvmField val eventId: Long,
    @JvmField val settings: EventSettings? = null,
)
