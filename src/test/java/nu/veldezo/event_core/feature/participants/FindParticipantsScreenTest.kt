package nu.veldezo.event_core.feature.participants

import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.profile.ProfileSession
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FindParticipantsScreenTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun findingParticipantsFromTheProfileListsTheRacesParticipants() {
        // A signed-in supporter: the profile tab invites to find participants to follow.
        ProfileSession.signIn("access-7")
        ProfileSession.postProfile(server, "access-7", 103, """{"event_settings": {"role": "supporter"}}""")
        val main = ProfileSession.openProfileTab(server, 103)
        main.findViewById<android.view.View>(R.id.participantInvitation).performClick()
        AppStart.settle()

        val names = AppStart.shownTexts(main, R.id.recycler, R.id.name)
        assertEquals(6, names.size)
        assertTrue(names.toString(), names.any { it.contains("Hendriks") })
    }
}
