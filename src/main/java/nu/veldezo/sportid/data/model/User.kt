package nu.veldezo.sportid.data.model

import com.squareup.moshi.Json

/**
 * A SportID account.
 */
data class User(
    val id: Long,
    @Json(name = "first_name") val firstName: String? = null,
    @Json(name = "last_name") val lastName: String? = null,
    val email: String? = null,
    @Json(name = "avatar_url") val avatarUrl: String? = null,
)
