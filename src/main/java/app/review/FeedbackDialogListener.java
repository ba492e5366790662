/*
 * Dialog click handler in the review flow; the index given at construction picks the action. Index
 * 0 opens a follow-up dialog that asks the feedback question, with yes handled by
 * ReviewDialogPositiveListener index 1 and no by ReviewDialogNegativeListener index 2. Any other
 * index records in default preferences that the review dialog was shown and clears the owner's
 * isShowing flag.
 */
package app.review;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.mylaps.eventapp.emociontimerapp.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.common.AppCoroutines;
import app.dialog.DialogBuilder;
import app.extensions.ExtensionsKt;

public final class FeedbackDialogListener implements DialogInterface.OnClickListener {

    public final ReviewDialog owner;
    public final int buttonIndex;

    public FeedbackDialogListener(ReviewDialog owner, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which arguments are ignored; only buttonIndex decides what happens.
        switch (buttonIndex) {
            case 0: {
                ReviewDialog reviewDialog = owner;
                Intrinsics.checkNotNullParameter(reviewDialog, "this$0");
                DialogBuilder builder = new DialogBuilder(reviewDialog.context);
                builder.setTitle(R.string.feedback_dialog_message);
                builder.setConfirmButton(R.string.general_yes, new ReviewDialogPositiveListener(reviewDialog, 1));
                builder.setNegativeButton(builder.context.getString(R.string.general_no), new ReviewDialogNegativeListener(reviewDialog, 2));
                builder.show();
                return;
            }
            default: {
                ReviewDialog reviewDialog = owner;
                Intrinsics.checkNotNullParameter(reviewDialog, "this$0");
                SharedPreferences sharedPreferences = AppCoroutines.defaultPreferences;
                // If defaultPreferences has not been set, an uninitialized-property exception is
                // thrown before anything is written, so isShowing stays as it was.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "editMe");
                    ExtensionsKt.putPreference(editor, new Pair<>("review_dialog_shown", true));
                    Unit unit = Unit.INSTANCE;
                    // apply updates the in-memory preferences at once and writes them to disk in
                    // the background.
                    editor.apply();
                    reviewDialog.isShowing = false;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                    throw null;
                }
            }
        }
    }
}
