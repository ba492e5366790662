package app.prefs

import android.content.SharedPreferences

/** Writes into an open preferences edit. */
object PreferenceHelper {
    @JvmStatic
    fun putString(key: String, value: String?, editor: SharedPreferences.Editor) {
        editor.putString(key, value)
    }
}
