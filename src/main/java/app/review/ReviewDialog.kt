package app.review

import android.content.Context
import app.common.AppCoroutines
import app.dialog.DialogBuilder
import app.feedback.FeedbackLauncher
import app.ui.extensions.fromPreferenceValue
import com.mylaps.eventapp.emociontimerapp.R
import java.time.ZonedDateTime

/**
 * The review prompt. [show] asks "enjoying the app?" unless the prompt was answered for good
 * (review_dialog_shown) or put off until a later time (review_remind_later_time) that has not
 * come yet. Yes leads to the review question (leave a review in the store, remind me later, no);
 * no leads to the feedback question. The listeners of app/review answer each button.
 */
class ReviewDialog(@JvmField val context: Context) {
    /** True while one of the prompt's dialogs is up, so a second one is not opened. */
    @JvmField
    var isShowing = false

    /** Opens the feedback mail (the feedback question's yes). */
    @JvmField
    val feedbackHelper = FeedbackLauncher

    /** Whether the rules let the prompt show now. */
    fun shouldShow(now: ZonedDateTime = ZonedDateTime.now()): Boolean {
        val preferences = AppCoroutines.defaultPreferences
        if (preferences.getBoolean("review_dialog_shown", false)) return false
        val remindAt = preferences.getString("review_remind_later_time", null)?.fromPreferenceValue()
        return remindAt == null || !now.isBefore(remindAt)
    }

    /** Shows the prompt when the rules let it and it isn't showing already. */
    fun show() {
        if (isShowing || !shouldShow()) return
        isShowing = true
        DialogBuilder(context).apply {
            setTitle(R.string.review_dialog_enjoy)
            setConfirmButton(R.string.general_yes, ReviewDialogNegativeListener(this@ReviewDialog, 0))
            setNegativeButton(context.getString(R.string.general_no), FeedbackDialogListener(this@ReviewDialog, 0))
            setOnCancelListener { isShowing = false }
            show()
        }
    }
}
