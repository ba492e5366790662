package nu.veldezo.event_core.feature.profile

import app.util.DbUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import standin.StandInServer

/** A signed-in user of the profile tests: its session token, the device identifier, calls of other users. */
object ProfileSession {
    fun signIn(bearer: String) {
        DbUtil.shouldBackupPreferences.edit().putString("unique_identifier", "device-1").commit()
        DbUtil.defaultPreferences.edit().putString("token", AuthToken(bearer, "refresh").toString()).commit()
    }

    /** What another app (with [bearer]) sends to the server: creates or updates its profile at [eventId]. */
    fun postProfile(server: StandInServer, bearer: String, eventId: Long, json: String): Int =
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl + "events/$eventId/profile")
                .header("Authorization", "Bearer $bearer")
                .post(json.toRequestBody("application/json".toMediaType())).build()
        ).execute().use { it.code }

    /** The profile at [eventId] as the server gives it to [bearer] (JSON). */
    fun getProfile(server: StandInServer, bearer: String, eventId: Long): String =
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl + "events/$eventId/profile").header("Authorization", "Bearer $bearer").build()
        ).execute().use { it.body!!.string() }

    fun openProfileTab(server: StandInServer, eventId: Long): MainActivity {
        val main = AppStart.launch(server, eventId)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.profile
        AppStart.settle()
        return main
    }
}
