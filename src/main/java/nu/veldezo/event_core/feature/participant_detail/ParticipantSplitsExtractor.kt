/*
 * Maps a splits event to its splits list, turning a null event or null list into an empty list.
 */
package nu.veldezo.event_core.feature.participant_detail

import app.entity.ParticipantSplitsEvent

object ParticipantSplitsExtractor : (ParticipantSplitsEvent?) -> List<*> {
    override fun invoke(event: ParticipantSplitsEvent?): List<*> {
        return event?.splits
            ?: emptyList<Any?>()
    }
}
