/*
 * Drives the review prompt on a main screen started by AppStart for event 101. One test brings the
 * prompt up by routing to a finished, followed participant. The other shows a ReviewDialog
 * directly, walks its answer buttons and checks through shouldShow how long the prompt stays off.
 */
package app.review

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.common.AppCoroutines
import app.ui.extensions.toPreferenceValue
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.eventapp.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
class ReviewPromptTest {
    private val server = StandInServer().start()

    @After
    fun stop() {
        server.stop()
        stopKoin()
    }

    /**
     * Presses a button of the most recently shown AlertDialog, then idles the main looper so the
     * next dialog or started activity is in place before the next step.
     */
    private fun click(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A followed participant with a finish time, the case that brings the prompt up.
     */
    private val finished = listOf(Participant(id = 5002, isFollowing = true, finishTime = ZonedDateTime.now()))

    @Test
    fun aFollowedFinisherBringsThePromptAndLeavingAReviewOpensTheStorePage() {
        val main = AppStart.launch(server, 101)
        main.router.showParticipants(finished)
        shadowOf(Looper.getMainLooper()).idle()
        click(DialogInterface.BUTTON_POSITIVE) // enjoying the app: yes
        click(DialogInterface.BUTTON_POSITIVE) // leave a review

        assertEquals("https://play.google.com/store/apps/details?id=" + main.packageName, shadowOf(main).nextStartedActivity.dataString)
        assertTrue(AppCoroutines.defaultPreferences.getBoolean("review_dialog_shown", false))
    }

    @Test
    fun remindLaterPutsThePromptOffFiveDaysAndNoEndsIt() {
        val main = AppStart.launch(server, 101)
        main.router.showParticipants(listOf(finished[0].copy(finishTime = null)))
        // Without a finish time, routing to the participant shows no dialog.
        assertNull(ShadowDialog.getLatestDialog())

        val dialog = ReviewDialog(main)
        dialog.show()
        click(DialogInterface.BUTTON_POSITIVE) // yes
        click(DialogInterface.BUTTON_NEUTRAL) // remind me later
        // Remind later puts the prompt off five days: four days ahead it stays hidden, five days
        // and a minute ahead it shows again.
        assertFalse(dialog.shouldShow(ZonedDateTime.now().plusDays(4)))
        assertTrue(dialog.shouldShow(ZonedDateTime.now().plusDays(5).plusMinutes(1)))

        // The remind-later time is moved a day into the past before the dialog is shown again for
        // the second path.
        AppCoroutines.defaultPreferences.edit().putString("review_remind_later_time", ZonedDateTime.now().minusDays(1).toPreferenceValue()).apply()
        dialog.show()
        click(DialogInterface.BUTTON_NEGATIVE) // not enjoying: the feedback question
        click(DialogInterface.BUTTON_NEGATIVE) // no feedback either
        // Answering no twice ends the prompt: even a year ahead shouldShow is false.
        assertFalse(dialog.shouldShow(ZonedDateTime.now().plusYears(1)))
    }
}
