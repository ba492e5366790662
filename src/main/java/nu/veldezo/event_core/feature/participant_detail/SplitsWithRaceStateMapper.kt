/*
 * Pairs a stats cache's list with the race state of the participant fixed at construction. A null
 * cache or null stats gives an empty list, and a missing state gives BEFORE.
 */
package nu.veldezo.event_core.feature.participant_detail

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.RaceState
import entity.ParticipantStatsCache

class SplitsWithRaceStateMapper(
    val participant: Participant?,
) : (ParticipantStatsCache?) -> Pair<List<*>, RaceState> {
    override fun invoke(cache: ParticipantStatsCache?): Pair<List<*>, RaceState> {
        return Pair(cache?.stats
            ?: emptyList<Any?>(), participant?.state?.raceState
            ?: RaceState.BEFORE)
    }
}
