package nu.veldezo.event_core.data.model

/** A participant's state as the server sends it; stored by constant name (ParticipantDaoImpl). */
enum class ParticipantState {
    BEFORE,
    DURING,
    RESUMED,
    PAUSED,
    AFTER,
    FINISHED,
    DID_NOT_FINISH,
    DISQUALIFIED,
    DID_NOT_START;

    /** The race phase this state belongs to. */
    val raceState: RaceState
        get() = when (this) {
            BEFORE, DID_NOT_START -> RaceState.BEFORE
            DURING, RESUMED, PAUSED -> RaceState.DURING
            AFTER, FINISHED, DID_NOT_FINISH, DISQUALIFIED -> RaceState.AFTER
        }
}
