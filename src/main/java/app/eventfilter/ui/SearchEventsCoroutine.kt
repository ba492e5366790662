package app.eventfilter.ui

import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel

/**
 * The map's text search: the stored filter takes the query (null: no text), which starts the
 * retrieval through the current filter.
 */
internal suspend fun EventsFilterMapViewModel.searchEvents(query: String?) =
    setFilter((currentFilter.value ?: filterPreset.value?.filter)?.copy(query = query))
