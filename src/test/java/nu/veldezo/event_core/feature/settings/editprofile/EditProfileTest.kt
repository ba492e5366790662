/*
 * Tests the edit-profile screen reached from settings after signing in with an account the server
 * knows. Each test opens a field's page from the list by its title, edits it and saves. It then
 * checks the server's account profile, the request log and the screen. Validation errors must
 * appear before any PATCH to the profile is sent. A wrong current password must come back from the
 * server as a toast and an error snackbar while the stored password stays unchanged.
 */
package nu.veldezo.event_core.feature.settings.editprofile

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mylaps.eventapp.emociontimerapp.R
import java.time.Duration
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import nu.veldezo.shared.components.VeldezoInput
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Two settles around 500 ms of main-looper time, so debounced list updates and delayed work on
     * the paused clock get to run.
     */
    private fun settle() {
        AppStart.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        AppStart.settle()
    }

    /** Clicks the row titled [title] of the list on screen. */
    private fun click(main: MainActivity, title: String) {
        // Laid out first so the list's rows exist as child views; the returned texts are not used.
        AppStart.shownTexts(main, R.id.recycler, R.id.title)
        val list = main.findViewById<RecyclerView>(R.id.recycler)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)?.text?.toString() == title }.performClick()
        settle()
    }

    /** Signed in (runner@example.com, password secret1), on the edit-profile screen as settings opens it. */
    private fun editProfile(): MainActivity {
        val main = AppStart.launch(server, 101)
        main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.explore
        AppStart.settle()
        main.findViewById<View>(R.id.notifications_button).performClick()
        settle()
        // Logging in from settings returns to the settings list, where Edit profile then appears.
        click(main, "Log in")
        main.findViewById<VeldezoInput>(R.id.email).editText.setText("runner@example.com")
        main.findViewById<VeldezoInput>(R.id.password).editText.setText("secret1")
        main.findViewById<View>(R.id.loginButton).performClick()
        settle()
        click(main, "Edit profile")
        assertEquals("settingsEditProfileFragment", AppStart.destination(main))
        return main
    }

    private fun input(main: MainActivity, id: Int) = main.findViewById<VeldezoInput>(id)

    /**
     * Looks only at users whose key starts with user:, returning the first profile value held
     * under the key, or null when none has it.
     */
    private fun serverProfile(key: String) = server.inspect { s -> s.users.filterKeys { it.startsWith("user:") }.values.firstNotNullOfOrNull { it.profile?.get(key) } }

    /**
     * Counts PATCH requests to a profile path; tests compare the count before and after an action
     * to show nothing was sent.
     */
    private fun patches() = server.requests().count { it.startsWith("PATCH") && it.contains("/profile") }

    @Test
    fun changingTheNameUpdatesTheServersProfileAndThePage() {
        val main = editProfile()
        click(main, "Name")
        input(main, R.id.firstName).editText.setText("Ann")
        input(main, R.id.lastName).editText.setText("Runner")
        main.findViewById<View>(R.id.saveButton).performClick()
        settle()

        assertEquals("Ann", serverProfile("first_name"))
        assertEquals("Runner", serverProfile("last_name"))
        // Saving returns to the edit-profile list instead of leaving the screen.
        assertEquals("settingsEditProfileFragment", AppStart.destination(main))
        click(main, "Name")
        // Reopening the page shows the saved first name.
        assertEquals("Ann", input(main, R.id.firstName).text)
    }

    @Test
    fun anEmptyNameOrAMalformedEmailIsRefusedBeforeSending() {
        val main = editProfile()
        val before = patches()
        click(main, "Name")
        input(main, R.id.firstName).editText.setText("")
        main.findViewById<View>(R.id.saveButton).performClick()
        settle()
        // The error is the string resource id, set on the input before anything is sent.
        assertEquals(R.string.register_first_name_error_required, input(main, R.id.firstName).error)

        // Back leaves the name page without saving, so the email page can be checked on its own.
        main.findViewById<View>(R.id.back).performClick()
        settle()
        click(main, "Email address")
        input(main, R.id.email).editText.setText("runner-at-example")
        main.findViewById<View>(R.id.saveButton).performClick()
        settle()
        assertEquals(R.string.register_email_error_invalid, input(main, R.id.email).error)
        // Neither refusal produced a PATCH.
        assertEquals(before, patches())
    }

    @Test
    fun aWrongCurrentPasswordIsRefusedByTheServerAndSaid() {
        val main = editProfile()
        click(main, "Password")
        input(main, R.id.currentPassword).editText.setText("not-my-password")
        input(main, R.id.newPassword).editText.setText("secret2")
        main.findViewById<View>(R.id.saveButton).performClick()
        settle()

        assertEquals("The current password is not correct", ShadowToast.getTextOfLatestToast())
        // The account's stored password is unchanged, so the server did not apply the update.
        assertEquals("secret1", server.inspect { s -> s.accounts.first { it.email == "runner@example.com" }.password })
        // The main screen's "Oops" snackbar, slid in (at rest) in its anchor.
        val snackbar = main.findViewById<ViewGroup>(R.id.snackbar_anchor).getChildAt(0)
        // getChildAt(0) is the view added to the anchor; if it is missing, the title comes out
        // null and the equality fails.
        assertEquals(main.getString(R.string.general_oops), snackbar?.findViewById<TextView>(R.id.titleTextView)?.text?.toString())
        assertEquals(0f, snackbar.translationY)
    }
}
