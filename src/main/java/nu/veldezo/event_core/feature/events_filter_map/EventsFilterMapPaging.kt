package nu.veldezo.event_core.feature.events_filter_map

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.EventFilterPreset

/** The next page of the map's events (a pagination "next" link), appended to the list; not asked for again while it loads. */
fun EventsFilterMapViewModel.loadEvents(nextUrl: String) {
    if (pageJob?.isActive == true) return
    pageJob = viewModelScope.launch { loadEvents(eventRepository.getEventsPage(nextUrl), false) }
}

/** The sheet's title: the chosen preset's name (ALL, TODAY, ... as words). */
val EventsFilterMapViewModel.title: LiveData<String>
    get() = filterPreset.map { preset: EventFilterPreset ->
        preset.name.lowercase().replaceFirstChar { it.uppercase() }
    }
