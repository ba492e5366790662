/*
 * Sends a "rankings_click_race" analytics event with the race's title and id; if the race is not
 * in the local database, nothing is sent.
 */
package ranking

import analytics.AnalyticsEvent
import analytics.AnalyticsParams.RaceClickParams
import nu.veldezo.event_core.feature.ranking.RankingViewModel

suspend fun RankingViewModel.sendClickRace(raceId: Long) {
    val race = raceRepository.raceDao.getById(raceId) ?: return
    savedState.sender.track(
        AnalyticsEvent(
            name = "rankings_click_race",
            params = RaceClickParams(race.title, raceId),
        )
    )
}
