package app.entity

import nu.veldezo.event_core.data.model.LivePassing

/**
 * A participant's cached splits: the passings at the race's timing points, as the splits call
 * returns them, keyed by [participantId].
 */
data class ParticipantSplitsEvent(
    @JvmField val participantId: Long,
    @JvmField val splits: List<LivePassing>? = null,
)
