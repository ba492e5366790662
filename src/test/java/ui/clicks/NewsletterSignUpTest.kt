package ui.clicks

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.home.HomeScreens
import nu.veldezo.event_core.feature.profile.ProfileSession
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class NewsletterSignUpTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own started server.
     */
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        // Koin keeps one global context, so stopping it lets the next test start Koin again.
        stopKoin()
    }

    @Test
    fun signingUpTurnsTheNewsletterOnForTheEvent() {
        ProfileSession.signIn("access-9")
        val main = ProfileSession.openProfileTab(server, 101)
        HomeScreens.host(main).navController.navigate(R.id.action_global_newsletterBottomSheetFragment)
        AppStart.settle()

        HomeScreens.sheet(main).findViewById<android.view.View>(R.id.sign_up_button).performClick()
        AppStart.settle()

        assertEquals(true, server.inspect { s -> s.users.values.firstNotNullOfOrNull { it.eventSettings[101L] }?.get("newsletter") })
        assertEquals("profile", AppStart.destination(main))
    }
}
