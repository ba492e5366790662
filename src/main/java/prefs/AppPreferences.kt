package prefs

import android.content.SharedPreferences
import app.common.AppCoroutines

/** The app's default preferences and what the timeline reads from them. */
object AppPreferences {
    val defaultPreferences: SharedPreferences
        get() = AppCoroutines.defaultPreferences

    /** The events whose welcome was shown ("welcome_shown", ids joined by ";"). */
    val welcomeShownEvents: List<Long>
        get() = defaultPreferences.getString("welcome_shown", null).orEmpty()
            .split(";").mapNotNull { it.toLongOrNull() }
}
