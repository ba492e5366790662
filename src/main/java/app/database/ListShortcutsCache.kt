package app.database

import nu.veldezo.event_core.data.model.Shortcut

/**
 * An event's cached shortcut list, as the shortcut list screen shows it.
 */
data class ListShortcutsCache(
    @JvmField val eventId: Long,
    @JvmField val shortcuts: List<Shortcut>? = null,
)
