/*
 * Answers OkHttp's authentication challenges by refreshing the SportID token and retrying the
 * rejected request. authenticate is synchronized, so concurrent rejections are handled one at a
 * time. Each call compares the token the failed request carried with the stored one, so a request
 * sent with an already replaced token is just retried with the new token instead of starting
 * another refresh. doRefresh reads the stored token JSON from preferences and calls the refresh
 * endpoint synchronously. It then either commits the new token or launches a backup call.
 */
package sportid.network

import app.util.DbUtil
import repository.SportIdRepository
import preferences.SaveAuthTokenEdit
import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.extensions.editPreferences
import logging.Logger

class SportIdAuthenticator : Authenticator, KoinComponent {
    /**
     * Despite the name, this resolves the SportIdRepository, and its authService property provides
     * the Retrofit service.
     */
    private val authService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<SportIdRepository>()
    }

    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        if (DbUtil.authToken() == null) {
            Logger.debug("AUTHENTICATOR: Not logged in with SportID")
            // Returning null tells OkHttp to stop retrying and hand the original response to the
            // caller.
            return null
        }

        // Strips the scheme, so that "Bearer abc" becomes "abc" and can be compared with the
        // stored access token.
        val headerToken: String? = response.request.header("Authorization")
            ?.replace("Bearer", "")
            ?.trim()
        // Only refresh when the rejected request was sent with the currently stored token
        if (headerToken != null && headerToken == DbUtil.currentAuthToken()?.accessToken) {
            Logger.debug("AUTHENTICATOR: Tokens match, start refresh")
            doRefresh()
            // A refused refresh leaves the rejected token stored: give up instead of retrying it.
            if (headerToken == DbUtil.currentAuthToken()?.accessToken) return null
        }

        // The request is retried with whatever token is stored now.
        return response.request.newBuilder()
            .apply {
                DbUtil.currentAuthToken()?.let {
                    header("Authorization", "Bearer ${it.accessToken}")
                }
            }
            .build()
    }

    fun doRefresh() {
        // When the stored entry is missing or fromJson yields null, nothing is refreshed, so
        // authenticate finds the token unchanged and gives up.
        val auToken = DbUtil.defaultPreferences.getString(
            "token",
            null,
        )?.let {
            DbUtil.moshi.adapter(AuthToken::class.java).fromJson(it)
        }

        auToken?.let {
            val params = mapOf<String, Any>(
                "token" to auToken.accessToken,
                "refresh_token" to auToken.refreshToken,
            )

            val call = authService.authService.refreshToken(params)
            // The call blocks because authenticate has to return the retry Request directly.
            val responseRefresh = call.execute()

            if (responseRefresh.isSuccessful) {
                Logger.debug("AUTHENTICATOR: Refresh succeeded")
                val token = responseRefresh.body()?.authToken
                // The commit flag asks for the write to land before doRefresh returns, so that the
                // currentAuthToken checks in authenticate see the new token.
                DbUtil.defaultPreferences.editPreferences(
                    commit = true,
                    edit = SaveAuthTokenEdit(token),
                )
            } else {
                Logger.debug("AUTHENTICATOR: Refresh failed, logging out")
                // The sign-out is launched; authenticate gives up on the request.
                DbUtil.runInScope {
                    DbUtil.backupManager?.backup(false)
                }
            }
        }
    }
}
