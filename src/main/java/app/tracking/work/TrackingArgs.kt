package app.tracking.work

/** The tracking map's navigation arguments; -1 where none was given. */
data class TrackingArgs(
    val participantId: Long,
    val raceId: Long,
)
