package app.eventfilter.ui

import app.model.EventFilter
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel

/**
 * Set the current filter or reset it to an empty filter if [filter] is null
 */
internal suspend fun EventsFilterMapViewModel.setFilter(filter: EventFilter?) =
    eventFilterRepository.eventFilterDao.insert(filter ?: EventFilter())
