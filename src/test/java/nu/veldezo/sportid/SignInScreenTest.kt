/*
 * Covers the sign-in screens reached from the anonymous profile tab: registration, e-mail
 * validation, login with a wrong and a right password, the field checks of registration and login,
 * and the forgotten-password request. RegisterActivity is started for a result, which Robolectric
 * only records. The test therefore builds the activity from the recorded intent and, after
 * registration, feeds its result code and intent back to MainActivity with receiveResult.
 * Server-side effects are read through inspect (accounts, resent emails, password resets) and
 * through the request log.
 */
package nu.veldezo.sportid

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import app.util.DbUtil
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.eventapp.AppStart
import nu.veldezo.shared.components.VeldezoInput
import nu.veldezo.sportid.register.RegisterActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SignInScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    private fun Activity.type(id: Int, text: String) = findViewById<VeldezoInput>(id).editText.setText(text)
    /**
     * Clicks without settling; callers settle when the click reaches the network.
     */
    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    /** The login screen, as the anonymous profile tab's Log in opens it. */
    private fun openLogin(main: MainActivity) {
        // Log in lives on the profile tab for a signed-out user.
        HomeScreens.openTab(main, R.id.profile)
        main.click(R.id.login)
        AppStart.settle()
    }

    /** Opens registration from the login screen and fills it in; returns the registration screen. */
    private fun startRegistration(main: MainActivity): RegisterActivity {
        main.click(R.id.register)
        val started = shadowOf(main).nextStartedActivityForResult
        val register = Robolectric.buildActivity(RegisterActivity::class.java, started.intent).setup().get()
        return register
    }

    @Test
    fun registerValidateTheEmailAndLogIn() {
        val main = AppStart.launch(server, 101)
        openLogin(main)
        assertEquals("fragment_login", AppStart.destination(main))

        // Keeps the started intent, because receiveResult below must be given the same intent to
        // match the request.
        val started = run { main.click(R.id.register); shadowOf(main).nextStartedActivityForResult }
        val register = Robolectric.buildActivity(RegisterActivity::class.java, started.intent).setup().get()
        register.type(R.id.firstName, "Anna")
        register.type(R.id.lastName, "Berg")
        register.type(R.id.email, "anna@example.com")
        register.type(R.id.password, "secret1")
        // Opens the date picker as a dialog.
        register.click(R.id.dateOfBirth)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from zero, so 4 is May and the date is 1 May 1990.
            updateDate(1990, 4, 1)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Lets the date-set callback fill the field before the form is sent.
        shadowOf(Looper.getMainLooper()).idle()
        register.click(R.id.termsCheck)
        register.click(R.id.registerButton)
        AppStart.settle()

        // Registered at the service; the screen ends with the address, which the caller's email validation shows.
        assertEquals(listOf("anna@example.com"), server.inspect { s -> s.accounts.map { it.email } })
        // Registration ends RegisterActivity with a result rather than navigating inside it.
        assertTrue(register.isFinishing)
        val result = shadowOf(register).resultIntent
        // Hands RegisterActivity's result back to MainActivity, as the system would on its return.
        shadowOf(main).receiveResult(started.intent, shadowOf(register).resultCode, result)
        AppStart.settle()
        assertEquals("emailValidationFragment", AppStart.destination(main))
        assertEquals("anna@example.com", main.findViewById<TextView>(R.id.email).text.toString())
        main.click(R.id.resendButton)
        AppStart.settle()
        assertEquals(listOf("anna@example.com"), server.inspect { it.resentEmails.toList() })

        // Back on the login screen: a wrong password is refused and said; the right one signs in.
        main.click(R.id.confirmButton)
        AppStart.settle()
        // Clears any token stored so far, so the token checked at the end can only come from the
        // login below.
        DbUtil.defaultPreferences.edit().remove("token").commit()
        main.type(R.id.email, "anna@example.com")
        main.type(R.id.password, "wrong-1")
        main.click(R.id.loginButton)
        AppStart.settle()
        // The wrong password is refused by the server, and its error is shown on the login screen.
        assertEquals("Wrong email or password", main.findViewById<TextView>(R.id.loginError).text.toString())
        main.type(R.id.password, "secret1")
        main.click(R.id.loginButton)
        AppStart.settle()

        // Signed in: a token is stored and the login screen has been left.
        assertNotNull(DbUtil.authToken())
        assertTrue(AppStart.destination(main) != "fragment_login")
    }

    @Test
    fun registrationChecksItsFields() {
        val main = AppStart.launch(server, 101)
        openLogin(main)
        val register = startRegistration(main)
        register.type(R.id.email, "not-an-email")
        register.type(R.id.password, "abc")
        register.click(R.id.registerButton)
        AppStart.settle()

        // Reads the input's error as text; null when the field has none.
        fun error(id: Int) = register.findViewById<VeldezoInput>(id).error?.toString()
        assertEquals("Please enter your first name", error(R.id.firstName))
        assertEquals("Please enter your last name", error(R.id.lastName))
        assertEquals("Please enter your date of birth", error(R.id.dateOfBirth))
        assertEquals("This is not a valid email address", error(R.id.email))
        assertEquals("The password needs at least 6 characters", error(R.id.password))
        // Failed validation sends nothing, so no account exists at the server.
        assertTrue(server.inspect { it.accounts.isEmpty() })

        // The login screen's own checks: nothing typed, nothing sent.
        main.type(R.id.email, "")
        main.click(R.id.loginButton)
        AppStart.settle()
        // Login errors are compared as resource ids, while registration errors above are compared
        // as text.
        assertEquals(R.string.register_email_error_required, main.findViewById<VeldezoInput>(R.id.email).error)
        assertEquals(R.string.register_password_error_required, main.findViewById<VeldezoInput>(R.id.password).error)
        // The request log shows the empty login form never reached the service.
        assertTrue(server.requests().none { it.contains("auth/login") })
    }

    @Test
    fun forgotPasswordSendsAResetRequestAnEmptyFieldIsRefused() {
        val main = AppStart.launch(server, 101)
        openLogin(main)
        main.click(R.id.forgotPassword)
        AppStart.settle()
        assertEquals("reset_password", AppStart.destination(main))

        main.type(R.id.email, "")
        main.click(R.id.resetButton)
        AppStart.settle()
        // An empty field is refused on the screen before any request.
        assertEquals(R.string.register_email_error_required, main.findViewById<VeldezoInput>(R.id.email).error)
        main.type(R.id.email, "anna@example.com")
        main.click(R.id.resetButton)
        AppStart.settle()
        // Exactly one reset, for the second attempt, reached the server.
        assertEquals(listOf("anna@example.com"), server.inspect { it.passwordResets.toList() })
        // After the request the screen returns to login.
        assertEquals("fragment_login", AppStart.destination(main))
    }
}
