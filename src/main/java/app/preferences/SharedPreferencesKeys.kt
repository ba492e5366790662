package app.preferences

import android.content.SharedPreferences
import app.util.DbUtil

/** Keys of the default preferences that the sign-in part writes. */
object SharedPreferencesKeys {
    /** The signed-in token as JSON (nu.veldezo.sportid.data.model.AuthToken). */
    const val AUTH_TOKEN = "token"
}

/** The app's default preferences (set by the application at start). */
val defaultPreferences: SharedPreferences get() = DbUtil.defaultPreferences
