/*
 * Holds a ConstraintLayout root, an icon and two text views. The variant is always 1, and getRoot
 * returns root whatever the variant is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ImageTextBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final ImageView icon;
    public final TextView titleText;
    public final TextView subtitleText;

    public ImageTextBinding(ConstraintLayout root, ImageView icon, TextView titleText, TextView subtitleText) {
        this.variant = 1;
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        // The switch has only a default branch, so the variant never changes the result.
        switch (this.variant) {
            default:
                return this.root;
        }
    }
}
