/*
 * Dialog click handler for the review prompt; the index given at construction picks the action.
 * Index 0 shows the main review dialog: leave review goes to ReviewDialogPositiveListener index 0,
 * remind later to this class with index 1, and no to FeedbackDialogListener index 1. Index 1
 * stores a reminder time five days ahead. Any other index marks the review dialog as shown. Both
 * writing paths use default preferences and then clear the owner's isShowing flag.
 */
package app.review;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mylaps.eventapp.emociontimerapp.R;

import java.time.ZonedDateTime;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.common.AppCoroutines;
import app.dialog.DialogBuilder;
import app.extensions.ExtensionsKt;
import app.prefs.PreferenceHelper;
import app.ui.extensions.DateExtensionsKt;

public final class ReviewDialogNegativeListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;
    public final ReviewDialog owner;

    public ReviewDialogNegativeListener(ReviewDialog owner, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences.Editor editor;
        switch (this.buttonIndex) {
            case 0:
                ReviewDialog this_showReviewDialog = this.owner;
                Intrinsics.checkNotNullParameter(this_showReviewDialog, "this$0");
                // This branch only builds a dialog and wires its buttons to new listeners; it
                // changes no preference and leaves isShowing as it is.
                DialogBuilder builder = new DialogBuilder(this_showReviewDialog.context);
                builder.setTitle(R.string.review_dialog_title);
                builder.setMessage(R.string.review_dialog_message);
                builder.setPositiveButton(R.string.review_dialog_leave_review, new ReviewDialogPositiveListener(this_showReviewDialog, 0));
                builder.setNeutralButton(R.string.review_dialog_remind_later, new ReviewDialogNegativeListener(this_showReviewDialog, 1));
                builder.setNegativeButton(builder.context.getString(R.string.general_no), new FeedbackDialogListener(this_showReviewDialog, 1));
                builder.show();
                return;
            case 1:
                ReviewDialog this_showReviewDialog2 = this.owner;
                Intrinsics.checkNotNullParameter(this_showReviewDialog2, "this$0");
                // Uses the device's default time zone. For example, a tap at 10:00 on the 1st
                // stores 10:00 on the 6th, in the form that toPreferenceValue produces.
                ZonedDateTime plusDays = ZonedDateTime.now().plusDays(5);
                Intrinsics.checkNotNullExpressionValue(plusDays, "now().plusDays(5)");
                SharedPreferences sharedPreferences = AppCoroutines.defaultPreferences;
                if (sharedPreferences != null) {
                    // A missing defaultPreferences throws here before anything is written, so
                    // isShowing stays unchanged.
                    editor = sharedPreferences.edit();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(editor, "editMe");
                PreferenceHelper.putString("review_remind_later_time", DateExtensionsKt.toPreferenceValue(plusDays), editor);
                Unit unit = Unit.INSTANCE;
                editor.apply();
                // isShowing is cleared only after the edit succeeds.
                this_showReviewDialog2.isShowing = false;
                return;
            default:
                ReviewDialog this_showReviewDialog3 = this.owner;
                Intrinsics.checkNotNullParameter(this_showReviewDialog3, "this$0");
                SharedPreferences sharedPreferences2 = AppCoroutines.defaultPreferences;
                if (sharedPreferences2 != null) {
                    editor = sharedPreferences2.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "editMe");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                    throw null;
                }
                // This is the same key that FeedbackDialogListener and
                // ReviewDialogPositiveListener set, so declining here is recorded the same way as
                // finishing the other paths.
                ExtensionsKt.putPreference(editor, new Pair<>("review_dialog_shown", true));
                Unit unit2 = Unit.INSTANCE;
                editor.apply();
                this_showReviewDialog3.isShowing = false;
                return;
        }
    }
}
