/*
 * Dialog click handler for the positive answers in the review flow. For any index it first records
 * in default preferences that the review dialog was shown and clears the owner's isShowing flag.
 * After that, index 0 opens this app's store page, found by package name. Any other index opens
 * the feedback screen through FeedbackLauncher with the owner's context.
 */
package app.review;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import app.common.AppCoroutines;
import app.feedback.FeedbackLauncher;
import app.ui.extensions.AppExtensionsKt;

import app.extensions.ExtensionsKt;

public final class ReviewDialogPositiveListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;
    public final ReviewDialog owner;

    public ReviewDialogPositiveListener(ReviewDialog owner, int buttonIndex) {
        this.buttonIndex = buttonIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Pair<String, Boolean> preference;
        SharedPreferences.Editor editor;
        int button = this.buttonIndex;
        // Both branches build the same editor and preference pair; the index only decides what is
        // opened afterwards.
        if (button != 0) {
            ReviewDialog this_showReviewDialog = this.owner;
            Intrinsics.checkNotNullParameter(this_showReviewDialog, "this$0");
            SharedPreferences sharedPreferences = AppCoroutines.defaultPreferences;
            if (sharedPreferences != null) {
                editor = sharedPreferences.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editMe");
                preference = new Pair<>("review_dialog_shown", true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                throw null;
            }
        } else {
            ReviewDialog this_showReviewDialog2 = this.owner;
            Intrinsics.checkNotNullParameter(this_showReviewDialog2, "this$0");
            SharedPreferences sharedPreferences2 = AppCoroutines.defaultPreferences;
            if (sharedPreferences2 != null) {
                editor = sharedPreferences2.edit();
                Intrinsics.checkNotNullExpressionValue(editor, "editMe");
                preference = new Pair<>("review_dialog_shown", true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("defaultPreferences");
                throw null;
            }
        }
        // The flag is saved before anything is opened, so it stays recorded even if opening the
        // page or the feedback screen fails.
        ExtensionsKt.putPreference(editor, preference);
        Unit unit = Unit.INSTANCE;
        editor.apply();
        this.owner.isShowing = false;
        if (button != 0) {
            // Any index other than 0 answers the feedback question
            ReviewDialog reviewDialog = this.owner;
            // getClass only forces a null check on the helper; FeedbackLauncher.open is static and
            // takes only the context.
            reviewDialog.feedbackHelper.getClass();
            FeedbackLauncher.open(reviewDialog.context);
            return;
        }
        Context context = this.owner.context;
        // The address is built from the running package name, so the link follows whatever package
        // the app runs under.
        AppExtensionsKt.openUrl(context, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
    }
}
