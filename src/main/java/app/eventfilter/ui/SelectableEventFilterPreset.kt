/*
 * Pairs an event filter preset with whether it is currently selected.
 */
package app.eventfilter.ui

import nu.veldezo.event_core.data.model.EventFilterPreset

data class SelectableEventFilterPreset(
    val preset: EventFilterPreset,
    val isSelected: Boolean
)
