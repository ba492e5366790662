/*
 * Holds a LinearLayout root and two TextViews, and getRoot returns the root as stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearTextBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * The variant is stored, but getRoot ignores it and returns root for every value.
     */
    public LinearTextBinding(LinearLayout root, TextView titleText, TextView valueText, int i) {
        this.variant = i;
        this.root = root;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            default:
                return this.root;
        }
    }
}
