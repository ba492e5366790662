package nu.veldezo.event_core.data.model

/** A participant's tracking status, as derived from its [ParticipantState]. */
enum class ParticipantStatus {
    BEFORE,
    DURING,
    RESUMED,
    PAUSED,
    AFTER,
    FINISHED;

    /** The race phase this status belongs to. */
    val raceState: RaceState
        get() = when (this) {
            BEFORE -> RaceState.BEFORE
            DURING, RESUMED, PAUSED -> RaceState.DURING
            AFTER, FINISHED -> RaceState.AFTER
        }
}
