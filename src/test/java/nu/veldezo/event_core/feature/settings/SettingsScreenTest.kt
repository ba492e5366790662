/*
 * Tests the settings screen itself under Robolectric: a notification switch sent for an anonymous
 * device, logging in and out, and a dark appearance that survives a simulated restart. Rows are
 * found by title in the laid-out settings list, and settle lets the paused main looper run for 500
 * ms so debounced list updates and progress finish. What the app sent is checked through the
 * server's inspect view and its request log.
 */
package nu.veldezo.event_core.feature.settings

import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.DbUtil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import nu.veldezo.eventapp.EventApplication
import nu.veldezo.shared.components.VeldezoInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /** Settings, as the explore tab's settings button opens it. */
    private fun openSettings(main: MainActivity) {
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.explore
        AppStart.settle()
        main.findViewById<View>(R.id.notifications_button).performClick()
        settle()
    }

    /** Lets the list's 200 ms debounce and the updates' 200 ms progress pass (the test's clock is paused). */
    private fun settle() {
        AppStart.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppStart.settle()
    }

    /** The settings row titled [title]. */
    private fun row(main: MainActivity, title: String): View {
        AppStart.shownTexts(main, R.id.recycler, R.id.title)
        val list = main.findViewById<RecyclerView>(R.id.recycler)
        // shownTexts is called only to lay the list out so its children exist; first then throws
        // if no row carries exactly that title.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }
    }

    @Test
    fun aSwitchIsSentAndShowsTheServersAnswer() {
        // A returning anonymous user: the identifier kept in the backed-up preferences.
        AppStart.launch(server, 101).finish()
        // A first launch, finished at once, comes before the identifier is written, so the next
        // launch is a returning start. commit() writes synchronously, so the value is stored
        // before that launch reads it.
        DbUtil.shouldBackupPreferences.edit().putString("unique_identifier", "device-1").commit()
        val main = AppStart.launch(server, 101)
        openSettings(main)
        assertEquals("settingsFragment", AppStart.destination(main))
        val general = row(main, "General updates").findViewById<SwitchCompat>(R.id.message)
        // The starting state is recorded so the test holds whatever the default is.
        val before = general.isChecked

        general.performClick()
        settle()

        // The server's anonymous settings for device-1 and event 101 show what the app sent; null
        // here means nothing reached the server.
        val sent = server.inspect { it.users["device-1"]?.anonymousSettings?.get(101L)?.get("general_updates") }
        assertEquals(!before, sent)
        // The row is found again after the answer, so the check reads the list as it was redrawn.
        assertEquals(!before, row(main, "General updates").findViewById<SwitchCompat>(R.id.message).isChecked)
    }

    @Test
    fun logInThenLogOutFromSettings() {
        val main = AppStart.launch(server, 101)
        openSettings(main)
        row(main, "Log in").performClick()
        AppStart.settle()
        main.findViewById<VeldezoInput>(R.id.email).editText.setText("runner@example.com")
        main.findViewById<VeldezoInput>(R.id.password).editText.setText("secret1")
        main.findViewById<View>(R.id.loginButton).performClick()
        settle()

        // Signed in: settings offers editing the profile and logging out.
        assertEquals("settingsFragment", AppStart.destination(main))
        assertTrue(AppStart.shownTexts(main, R.id.recycler, R.id.title).containsAll(listOf("Edit profile", "Log out")))
        // The push token is read before logging out so that what happens to it can be checked
        // afterwards.
        val pushToken = DbUtil.defaultPreferences.getString("push_token", null)

        row(main, "Log out").performClick()
        settle()

        // The push token was deleted at the server, a new identifier made, the login screen shown.
        assertTrue(server.requests().any { it.startsWith("DELETE /v1/push-tokens") })
        // The token key is gone from the default preferences once the user is signed out.
        assertFalse(DbUtil.defaultPreferences.contains("token"))
        assertNotEquals(null, DbUtil.shouldBackupPreferences.getString("unique_identifier", null))
        // Passes when the server no longer holds the old push token, or when more than one
        // registration was posted because a new one followed the logout.
        assertTrue(server.pushTokens().keys.contains(pushToken).not() || server.requests().count { it.startsWith("POST /v1/push-tokens") } > 1)
        assertEquals("fragment_login", AppStart.destination(main))
    }

    @Test
    fun darkIsKeptAndTheNextStartIsDark() {
        val main = AppStart.launch(server, 101)
        openSettings(main)
        row(main, "Appearance").performClick()
        settle()
        // The appearance picker opens a dialog; position 2 is its third entry, which the end of
        // the test expects to mean dark.
        main.findViewById<View>(R.id.appearance).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        settle()

        // A new process: AppCompat's process-wide night mode not set yet, the application started again.
        AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
            .setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        // The reflection above resets AppCompatDelegate's static sDefaultNightMode, as a fresh
        // process would have it. Koin is stopped because the application's onCreate starts it
        // again.
        stopKoin()
        androidx.test.core.app.ApplicationProvider.getApplicationContext<EventApplication>().onCreate()
        AppStart.launch(server, 101)
        // Night mode is yes only if start-up read the kept choice and applied it.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
