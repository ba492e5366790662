/*
 * Adds shared headers to each outgoing request: a JSON Accept, the device language, the app
 * version code and name, and the Android API level. The names of the version and system headers
 * are built from a prefix that the config bridge supplies. A Bearer Authorization header is then
 * set from the stored access token, or from a saved unique identifier when no token is stored.
 */
package sportid.network

import android.os.Build
import app.util.DbUtil
import okhttp3.Interceptor
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import app.bridge.AppConfigBridge as ConfigBridge
import java.util.Locale

class HeaderInterceptor : Interceptor, KoinComponent {
    private val configBridge by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ConfigBridge>()
    }
    /**
     * The prefix is read once and then cached, so with a prefix P the headers become
     * X-P-Version-Code, X-P-Version-Name and X-P-Operating-System.
     */
    private val versionHeaderName by lazy {
        configBridge.headerPrefix()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val builder = oldRequest.newBuilder()
            .method(oldRequest.method, oldRequest.body)
            .header("Accept", "application/json")
            .apply {
                // This runs before versionCode and versionName are read, so that the bridge has
                // its values loaded on every request.
                configBridge.ensureLoaded()
                header("Accept-Language", Locale.getDefault().language)
                header("X-$versionHeaderName-Version-Code", configBridge.versionCode().toString())
                header("X-$versionHeaderName-Version-Name", configBridge.versionName())
                header(
                    "X-$versionHeaderName-Operating-System",
                    "Android (API level ${Build.VERSION.SDK_INT})",
                )
            }

        val authToken = DbUtil.authToken()
        // When there is neither a token nor a saved identifier, the request is sent without any
        // Authorization header.
        val uniqueIdentifier =
            authToken?.accessToken ?: DbUtil.shouldBackupPreferences.getString("unique_identifier", null)

        uniqueIdentifier?.let {
            builder.header("Authorization", "Bearer $it")
        }

        return chain.proceed(builder.build())
    }
}
