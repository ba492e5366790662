package nu.veldezo.event_core.feature.profile

import app.util.DbUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import android.view.View
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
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

    /** The profile setup, as Explore, Selfie, Create profile opens it (a profile without a name). */
    fun openSetupFromSelfie(main: MainActivity) {
        HomeScreens.openTab(main, R.id.explore)
        HomeScreens.tapRow(main.window.decorView, R.id.widget_recycler, "Selfie")
        HomeScreens.sheet(main).findViewById<View>(R.id.create_profile_button).performClick()
        AppStart.settle()
    }

    /** The view of the setup page shown now. */
    fun setupPage(main: MainActivity): View {
        val setup = HomeScreens.host(main).childFragmentManager.primaryNavigationFragment!!
        val pager = setup.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.pager)
        setup.requireView().measure(0, 0)
        setup.requireView().layout(0, 0, 1080, 1920)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        return setup.childFragmentManager.fragments.first { it.tag == "f${pager.currentItem}" }.requireView()
    }

    /** Taps [ids] in turn on the setup pages shown. */
    fun tapSetup(main: MainActivity, vararg ids: Int) = ids.forEach {
        setupPage(main).findViewById<View>(it).performClick()
        AppStart.settle()
    }
}
