package nu.veldezo.event_core.data.model

/** A participant's results in one classification ([id] the classification, e.g. its race's overall ranking). */
data class ParticipantResults(
    @JvmField val id: Long = 0,
    @JvmField val name: String? = null,
    @JvmField val results: List<ParticipantResult> = emptyList(),
)

/** One result of a participant in a classification: [id] is the result's id there. */
data class ParticipantResult(
    @JvmField val id: Long = 0,
    @JvmField val position: Int? = null,
)
