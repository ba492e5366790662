package app.util

import android.content.SharedPreferences
import androidx.camera.camera2.internal.f_2
import backup.BackupManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import nu.veldezo.sportid.data.model.AuthToken

/**
 * The app's preference files, set by the application at start: the default preferences and the
 * ones included in the Android backup (unique_identifier ...).
 */
object DbUtil {
    lateinit var defaultPreferences: SharedPreferences
    lateinit var shouldBackupPreferences: SharedPreferences

    /** Reads the stored SportID token (auth/SportId.kt, sportid/network/SportIdAuthenticator.kt). */
    val moshi: Moshi by lazy { Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build() }

    /** The stored SportID token (preference "token"), or null when not signed in. */
    fun authToken(): AuthToken? =
        defaultPreferences.getString("token", null)?.let { moshi.adapter(AuthToken::class.java).fromJson(it) }

    /** The stored token as it is now (read again on every call). */
    fun currentAuthToken(): AuthToken? = authToken()

    /** The resumed main screen (f_2.w), whose signOut ends the session. */
    val backupManager: BackupManager? get() = f_2.w

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Runs [block] on the main thread, outside the caller (e.g. from OkHttp's thread). */
    fun runInScope(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    /** The signed-in session (the stored token), or null when not signed in. */
    fun currentSession(): AuthToken? = currentAuthToken()

    /** A map of the one [pair]. */
    fun <K, V> singletonMap(pair: Pair<K, V>): Map<K, V> = mapOf(pair)
}
