package preferences

import android.content.SharedPreferences
import nu.veldezo.sportid.data.model.AuthToken

/**
 * The preference edit that stores the SportID token as JSON under "token" (a null token removes
 * it). Passed as the edit block of editPreferences.
 */
class SaveAuthTokenEdit(private val token: AuthToken?) : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
        editor.putString("token", token?.toString())
    }
}
