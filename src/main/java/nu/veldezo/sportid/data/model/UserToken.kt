package nu.veldezo.sportid.data.model

import com.squareup.moshi.Json

/**
 * The answer to login, registration and token refresh: the account and its new tokens.
 */
data class UserToken(
    val user: User? = null,
    @Json(name = "auth_token") val authToken: AuthToken? = null,
)
