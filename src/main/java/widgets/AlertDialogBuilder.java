package widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import app.dialog.DialogBuilder;

/** The app's alert dialog builder with the click classes' calls: a tinted icon, a plain closing button. */
public class AlertDialogBuilder extends DialogBuilder {
    public AlertDialogBuilder(Context context) {
        super(context);
    }

    /** The icon [iconRes], tinted with [color] when one is given. */
    public AlertDialogBuilder setIcon(int iconRes, Integer color) {
        Drawable icon = AppCompatResources.getDrawable(context, iconRes);
        if (icon != null && color != null) {
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTintList(icon, ColorStateList.valueOf(color));
        }
        setIcon(icon);
        return this;
    }

    /** A negative button that only closes the dialog. */
    public AlertDialogBuilder setNegativeButton(int textId) {
        setNegativeButton(textId, null);
        return this;
    }
}
