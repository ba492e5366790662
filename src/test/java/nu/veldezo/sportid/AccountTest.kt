package nu.veldezo.sportid

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.util.DbUtil
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import nu.veldezo.shared.components.VeldezoInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

/** The signed-in account: changing its password at the sign-in service, deleting it. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun MainActivity.type(id: Int, text: String) = findViewById<VeldezoInput>(id).editText.setText(text)
    /**
     * Unlike a bare performClick, this waits for the network result before the next assertion.
     */
    private fun MainActivity.click(id: Int) { findViewById<View>(id).performClick(); AppStart.settle() }
    /**
     * Navigates by destination id, bypassing whatever screen would normally lead there.
     */
    private fun MainActivity.open(id: Int) {
        (supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment).navController.navigate(id)
        AppStart.settle()
    }

    /** Logs in on the login screen, as the anonymous profile tab's Log in opens it (with no event, no tabs: shown directly). */
    private fun logIn(main: MainActivity, withEvent: Boolean = true) {
        // With an event the profile tab exists and holds Log in. Without one there are no tabs, so
        // the login destination is opened directly.
        if (withEvent) { HomeScreens.openTab(main, R.id.profile); main.click(R.id.login) } else main.open(R.id.fragment_login)
        // password() later expects "secret1" as the stored password, so these are the server
        // account's credentials.
        main.type(R.id.email, "runner@example.com")
        main.type(R.id.password, "secret1")
        main.click(R.id.loginButton)
    }

    /**
     * single() fails unless the server holds exactly one account.
     */
    private fun password() = server.inspect { s -> s.accounts.single().password }

    @Test
    fun changeThePasswordAWrongCurrentOneIsRefused() {
        val main = AppStart.launch(server, 101)
        logIn(main)
        // Nothing in the code opens the sign-in service's change of password: shown directly.
        main.open(R.id.change_password)

        main.type(R.id.currentPassword, "wrong-1")
        main.type(R.id.newPassword, "secret2")
        main.click(R.id.saveButton)
        // Index 1 is taken as the error text under the input, which assumes that child order in
        // VeldezoInput.
        val error = main.findViewById<VeldezoInput>(R.id.currentPassword).getChildAt(1) as TextView
        assertEquals("The current password is not correct", error.text.toString())
        // The refused request left the server's password unchanged.
        assertEquals("secret1", password())

        // Only the current password is retyped; the new field still holds "secret2".
        main.type(R.id.currentPassword, "secret1")
        main.click(R.id.saveButton)
        assertEquals("secret2", password())
        // A successful save navigates away from the screen.
        assertTrue(AppStart.destination(main) != "change_password")
    }

    @Test
    fun aTooShortNewPasswordIsSaidOnTheNewPasswordField() {
        val main = AppStart.launch(server, 101)
        logIn(main)
        main.open(R.id.change_password)

        main.type(R.id.currentPassword, "secret1")
        main.type(R.id.newPassword, "abc")
        main.click(R.id.saveButton)
        val error = main.findViewById<VeldezoInput>(R.id.newPassword).getChildAt(1) as TextView
        // Compared with the string resource, so the check holds in any locale the resources
        // provide.
        assertEquals(main.getString(R.string.register_password_error_min_6_chars), error.text.toString())
        assertEquals("secret1", password())
    }

    @Test
    fun deleteTheAccountFromTheProfilesLogoutDialog() {
        // No event chosen: the profile is the account's global profile.
        val main = AppStart.launch(server)
        logIn(main, withEvent = false)
        main.open(R.id.profile)
        // The server keys users by "user:" plus the account id.
        val key = "user:" + server.inspect { s -> s.accounts.single().id }
        assertNotNull(server.inspect { it.users[key]?.profile })

        // The test takes the neutral button of the dialog this click opens, the choice that
        // deletes the account.
        main.click(R.id.logoutButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        AppStart.settle()

        // The profile is gone at the server, the session ended, the login screen shown.
        assertNull(server.inspect { it.users[key]?.profile })
        assertTrue(server.requests().any { it.startsWith("DELETE /v1/profile") })
        // No stored token means the app's session has ended.
        assertFalse(DbUtil.defaultPreferences.contains("token"))
        assertEquals("fragment_login", AppStart.destination(main))
    }
}
