package sportid.network

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.bridge.AppConfigBridge
import app.converters.Converters
import app.typeconverter.GenderConverter
import app.util.DbUtil
import com.google.firebase.analytics.FirebaseAnalytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.shared.analytics.Analytics
import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.SportIdRepository
import standin.StandInServer

/**
 * A 401 on a stale access token is answered by SportIdAuthenticator: it refreshes the token at
 * v1/token/refresh with the stored refresh token, stores the new token and repeats the request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SportIdAuthenticatorTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun staleAccessTokenIsRefreshedAndTheRequestRepeated() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
        DbUtil.defaultPreferences = app.getSharedPreferences("default", 0)
        DbUtil.shouldBackupPreferences = app.getSharedPreferences("backup", 0)
        val config = AppConfigBridge().apply { authBaseUrl = server.authBaseUrl }
        startKoin {
            modules(module {
                single<AppConfigBridge> { config }
                single {
                    SportIdRepository(
                        SportIdRepository.createAuthService(config.authBaseUrl, moshi),
                        Analytics(FirebaseAnalytics.getInstance(app)),
                        Room.inMemoryDatabaseBuilder(app, EventDatabase::class.java)
                            .addTypeConverter(Converters(moshi)).addTypeConverter(GenderConverter(moshi)).build(),
                    )
                }
            })
        }
        // Sign in at the stand-in server, then make the stored access token one it rejects.
        val signIn = OkHttpClient().newCall(
            Request.Builder().url(server.authBaseUrl + "v1/auth/login")
                .post("""{"email":"runner@example.com","password":"secret"}""".toRequestBody("application/json".toMediaType()))
                .build(),
        ).execute().body!!.string()
        val issued = moshi.adapter(nu.veldezo.sportid.data.model.UserToken::class.java).fromJson(signIn)!!.authToken!!
        DbUtil.defaultPreferences.edit().putString("token", AuthToken("stale", issued.refreshToken).toString()).commit()

        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor())
            .authenticator(SportIdAuthenticator())
            .build()
        val response = client.newCall(
            Request.Builder().url(server.authBaseUrl + "v1/user/update")
                .post("""{"first_name":"Anna"}""".toRequestBody("application/json".toMediaType()))
                .build(),
        ).execute()

        assertEquals(200, response.code)
        val stored = DbUtil.authToken()!!
        assertNotEquals("stale", stored.accessToken)
        assertNotEquals(issued.refreshToken, stored.refreshToken)
        assertEquals("Bearer ${stored.accessToken}", response.request.header("Authorization"))
    }
}
