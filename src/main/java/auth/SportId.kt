/*
 * Logs the user out. When sync is true, it first tells the server using the stored token.
 * Analytics user id, all database tables and both preference stores are then cleared, whatever the
 * server outcome. Dependencies are injected through Koin.
 */
package auth

import app.extensions.clearPreferences
import app.extensions.extractData
import com.squareup.moshi.Moshi
import logging.Logger
import nu.veldezo.shared.data.network.Status
import nu.veldezo.sportid.data.model.AuthToken
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import repository.SportIdRepository
import app.util.DbUtil

object SportId : KoinComponent {

    val api: SportIdRepository by inject()

    val moshi: Moshi by inject(named("sport_id"))

    suspend fun logout(sync: Boolean) {

        if (sync) {
            // The token is JSON under the "token" preference; if that preference is missing or
            // holds null JSON, the server call is skipped.
            val token = DbUtil.defaultPreferences.getString("token", null)?.let {
                DbUtil.moshi.adapter(AuthToken::class.java).nullSafe().fromJson(it)
            }

            if (token != null) {
                // Exceptions from the server call are logged and not rethrown, so local cleanup
                // below still runs.
                try {
                    token.also {
                        val r = api.logout(it.accessToken, it.refreshToken)
                        when (r.status) {
                            Status.SUCCESS -> {
                                Logger.log("#LOGOUT# - Successful")
                            }
                            Status.ERROR -> {
                                Logger.log("#LOGOUT#\n${r.error?.message}")
                            }
                            else -> {}
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }
        }

        // Local cleanup runs also when the server call was skipped or failed
        api.analytics.firebaseAnalytics.setUserId(null)
        // The table clear is switched to the IO dispatcher instead of running on the caller's
        // dispatcher.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) { api.database.clearAllTables() }

        // Preferences are cleared only after the token has been read from them above, so this
        // order must stay.
        DbUtil.defaultPreferences.clearPreferences()
        DbUtil.shouldBackupPreferences.clearPreferences()
    }

    suspend fun resendVerification(acquisitionCode: String) = api.resendVerification(acquisitionCode).extractData()
}
