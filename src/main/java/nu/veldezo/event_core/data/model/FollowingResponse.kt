package nu.veldezo.event_core.data.model

/** The participants a user follows. */
data class FollowingResponse(
    val following: List<Participant> = emptyList(),
)
