package app.tracking.work

/** The participant ([startId]) and race ([endId]) that GPS tracking follows. */
data class GpsTrackingConfig(
    val startId: Long,
    val endId: Long,
)
