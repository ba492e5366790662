/*
 * Turns the preset list into selectable entries. An entry is marked selected only when it equals
 * the chosen preset and its filter equals the current filter, where a null filter counts as
 * `EventFilter()`. Null presets give an empty list.
 */
package nu.veldezo.event_core.feature.events_filter_map

import app.eventfilter.ui.SelectableEventFilterPreset
import app.model.EventFilter
import nu.veldezo.event_core.data.model.EventFilterPreset

internal object PresetSelectionMapper :
    (Triple<EventFilterPreset?, List<EventFilterPreset>?, EventFilter?>) -> List<SelectableEventFilterPreset> {
    override fun invoke(inputs: Triple<EventFilterPreset?, List<EventFilterPreset>?, EventFilter?>): List<SelectableEventFilterPreset> {
        val (filterPreset, presets, filter) = inputs
        return presets?.map {
            SelectableEventFilterPreset(
                it,
                it == filterPreset && it.filter == (filter ?: EventFilter())
            )
        } ?: emptyList()
    }
}
