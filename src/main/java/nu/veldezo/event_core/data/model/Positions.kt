package nu.veldezo.event_core.data.model


/** A participant's ranking positions. */
data class Positions(
    val overall: Int? = null,
    val gender: Int? = null,
    val category: Int? = null,
)
