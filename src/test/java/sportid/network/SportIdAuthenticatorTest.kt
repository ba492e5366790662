package sportid.network

import androidx.test.core.app.ApplicationProvider
import app.util.DbUtil
import kotlinx.coroutines.runBlocking
import nu.veldezo.eventapp.EventApplication
import nu.veldezo.sportid.data.model.AuthToken
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import repository.SportIdRepository
import standin.StandInServer

/**
 * A 401 on a stale access token is answered by SportIdAuthenticator: it refreshes the token at
 * v1/token/refresh with the stored refresh token, stores the new token and repeats the request.
 * The app's own client (AppComponent case 7) and sign-in (EventApplication's Koin module).
 */
@RunWith(RobolectricTestRunner::class)
class SportIdAuthenticatorTest {
    private val server = StandInServer().start()

    @After
    fun tearDown() {
        // Each test's application starts Koin again (EventApplication.onCreate); Koin is global.
        stopKoin()
        server.stop()
    }

    @Test
    fun staleAccessTokenIsRefreshedAndTheRequestRepeated() {
        val app = ApplicationProvider.getApplicationContext<EventApplication>()
        // Before Koin creates the SportIdRepository, which reads it.
        app.configuration.authBaseUrl = server.authBaseUrl
        // Sign in at the stand-in server, then make the stored access token one it rejects.
        val issued = runBlocking { GlobalContext.get().get<SportIdRepository>().login("runner@example.com", "secret") }
            .data!!.authToken!!
        DbUtil.defaultPreferences.edit().putString("token", AuthToken("stale", issued.refreshToken).toString()).commit()

        val response = app.component.bind_OkHttpClient_With_SPORT_ID_AuthProvider.get().newCall(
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

    @Test
    fun aFailedRefreshLogsOut() {
        val main = nu.veldezo.eventapp.AppStart.launch(server, 101)
        val app = ApplicationProvider.getApplicationContext<EventApplication>()
        val issued = runBlocking { GlobalContext.get().get<SportIdRepository>().login("runner@example.com", "secret") }
            .data!!.authToken!!
        DbUtil.shouldBackupPreferences.edit().putString("unique_identifier", "before").commit()
        // Both tokens unknown to the service: the refresh is refused.
        DbUtil.defaultPreferences.edit().putString("token", AuthToken("stale", "gone").toString()).commit()
        // Off the main thread, as the app's calls run, so that the sign-out launched on it can run.
        val call = Thread {
            runCatching {
                app.component.bind_OkHttpClient_With_SPORT_ID_AuthProvider.get().newCall(
                    Request.Builder().url(server.authBaseUrl + "v1/user/update")
                        .post("""{"first_name":"Anna"}""".toRequestBody("application/json".toMediaType()))
                        .build(),
                ).execute().close()
            }
        }.apply { start() }
        repeat(3) { nu.veldezo.eventapp.AppStart.settle() }
        call.join(5000)

        // The refused refresh is not asked again.
        assertEquals(1, server.requests().count { it.startsWith("POST /v1/token/refresh") })
        // Signed out: token gone, push token deleted, a new unique identifier, the login screen.
        assertEquals(null, DbUtil.authToken())
        assertTrue(server.requests().any { it.startsWith("DELETE /v1/push-tokens") })
        assertNotEquals("before", DbUtil.shouldBackupPreferences.getString("unique_identifier", null))
        assertEquals("fragment_login", nu.veldezo.eventapp.AppStart.destination(main))
    }
}
