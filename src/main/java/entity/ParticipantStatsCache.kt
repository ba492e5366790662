package entity

import nu.veldezo.event_core.data.model.MultiSportStatsItem

/**
 * A participant's cached multi-sport stats (table participant_multisport_stats). The Java DAO
 * reads the properties as fields.
 */
data class ParticipantStatsCache(
    @JvmField val participantId: Long,
    @JvmField val stats: List<MultiSportStatsItem>?,
)
