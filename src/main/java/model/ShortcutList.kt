package model

import nu.veldezo.event_core.data.model.Shortcut

/**
 * The cached shortcuts of an event, as the shortcut list shows them.
 */
typealias ShortcutList = List<Shortcut>
