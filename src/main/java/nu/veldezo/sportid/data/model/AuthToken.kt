package nu.veldezo.sportid.data.model

import com.squareup.moshi.Json

/**
 * The SportID session tokens. Stored as JSON under the preference "token": [toString] gives that
 * JSON (the login stores `authToken.toString()`, the readers parse it with Moshi).
 */
data class AuthToken(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "refresh_token") val refreshToken: String,
) {
    override fun toString(): String =
        "{\"access_token\":${quote(accessToken)},\"refresh_token\":${quote(refreshToken)}}"

    private fun quote(value: String): String = buildString {
        append('"')
        for (c in value) {
            when {
                c == '"' -> append("\\\"")
                c == '\\' -> append("\\\\")
                c < ' ' -> append(String.format("\\u%04x", c.code))
                else -> append(c)
            }
        }
        append('"')
    }
}
