package nu.veldezo.event_core.data.model

/** The app that belongs to an event (stored as JSON in the event table's `application` column). */
data class Application(
    val id: Long? = null,
    val name: String? = null,
)
