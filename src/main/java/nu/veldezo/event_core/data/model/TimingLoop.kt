package nu.veldezo.event_core.data.model


/** A timing point of a race (one of its "timelines"); [distance] in metres from the start. */
data class TimingLoop(
    val id: Long,
    val name: String? = null,
    val type: TimingLoopType = TimingLoopType.SPLIT,
    val distance: Double? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val hidden: Boolean = false,
    val enabled: Boolean = true,
)
