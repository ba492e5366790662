package app.tracking.work

/** The participant ([startId]) and race ([endId]) that GPS tracking follows. */
data class GpsTrackingConfig(
    val startId: Long,
    val endId: Long,
) {
    /** The participant's id: the marker and pager entry selected for it (SelectedParticipantLambda). */
    val id: Long
        get() = startId
}
