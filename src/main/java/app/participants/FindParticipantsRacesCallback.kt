/*
 * Builds the race selector list, putting an all-participants entry first and the given races after
 * it in their own order, and hands it to the fragment's race adapter. Once the adapter has applied
 * the list, the fragment scrolls to the selected race.
 */
package app.participants

import app.model.RaceListItem
import geometry.FeatureCollection as RoutePoints
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceStartType
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.RaceStats
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class FindParticipantsRacesCallback(private val fragment: FindParticipantsFragment) :
    (List<RaceListItem>) -> Unit {
    override fun invoke(races: List<RaceListItem>) {
        val callback = fragment.raceAdapter
        // True when any incoming race is selected; the all-participants entry is selected only
        // when none is, so an empty list yields just that entry, selected.
        val next = races.any { it.selected }
        // The trailing lambda runs after the new list is committed, so scrolling sees the new
        // items.
        callback.submitList(
            buildList {
                add(
                    RaceListItem(
                        // id -1 marks the "all participants" entry
                        race = Race(
                            id = -1L,
                            name = "",
                            start = ZonedDateTime.now(),
                            distance = 0.0,
                            state = RaceState.BEFORE,
                            sport = Sport.UNKNOWN,
                            startType = RaceStartType.GUNTIME,
                            statistics = RaceStats(),
                            route = RoutePoints(listOf())
                        ),
                        selected = !next
                    )
                )
                addAll(races)
            }
        ) { fragment.scrollToSelectedRace(races) }
    }
}
