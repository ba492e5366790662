package nu.veldezo.event_core.data.model

import nu.veldezo.shared.data.model.Pagination

/**
 * The selected event's timeline (table `timeline`, one row): header components, shortcuts and the
 * first page of updates. The constructor order is the one TimelineQuery uses.
 */
data class Timeline(
    @JvmField val id: Long,
    @JvmField val pagination: Pagination? = null,
    @JvmField val header: List<TimelineHeaderComponent>? = null,
    @JvmField val shortcuts: List<ListShortcut>? = null,
    @JvmField val updates: List<ListUpdate> = emptyList(),
) {
    /** The participants the updates are about, each once. */
    val participants: List<Participant>
        get() = updates.mapNotNull {
            when (it) {
                is ListUpdate.ParticipantStarted -> it.participant
                is ListUpdate.ParticipantFinished -> it.participant
                is ListUpdate.Selfie -> null
            }
        }.distinctBy { it.id }
}
