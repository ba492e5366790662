package nu.veldezo.shared.data.network

import nu.veldezo.shared.data.model.NetworkError

/**
 * Result of an API call: the data on [Status.SUCCESS], an optional [error] on [Status.ERROR].
 */
data class Resource<out T>(
    val status: Status,
    val data: T?,
    val error: NetworkError?,
)
