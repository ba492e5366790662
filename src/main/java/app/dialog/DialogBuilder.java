package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * The app's alert dialog builder (Material): the review prompt's dialogs build on it. Its
 * {@link #context} is the one given, for the callers that read texts from it.
 */
public class DialogBuilder extends MaterialAlertDialogBuilder {
    public final Context context;

    public DialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    /** The confirming (positive) button. */
    public DialogBuilder setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }
}
