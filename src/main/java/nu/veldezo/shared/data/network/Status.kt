package nu.veldezo.shared.data.network

/**
 * Outcome of an API call wrapped in a [Resource].
 */
enum class Status {
    SUCCESS,
    ERROR,
}
