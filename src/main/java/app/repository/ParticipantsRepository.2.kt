package app.repository

import app.database.LivePassingDao as LivePassingDao2
import app.event.EventManager
import app.extensions.apiCall
import entity.ParticipantStatsCache
import app.network.ParticipantApi

class ParticipantsRepository(
    private val participantService: ParticipantApi,
    private val participantMultiSportStatsDao: LivePassingDao2,
) {
    suspend fun retrieveMultiSportStats(participantId: Long) = apiCall {
        // Stats are fetched for the currently selected event, not one passed in, and cached per
        // participant before being returned.
        val multiSportStats = participantService.getMultiSportStats(participantId, EventManager.selectedEventId)

        participantMultiSportStatsDao.insert(
            ParticipantStatsCache(participantId, multiSportStats)
        )
        multiSportStats
    }
}
