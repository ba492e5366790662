/*
 * Serves several layouts through one set of fields and a variant that decides which class getRoot
 * casts the root to. The fixed constructors set variants 0, 1 and 5, and the generic one takes any
 * value. Depending on the constructor, the footer and filterButton fields hold different view
 * classes.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import nu.veldezo.event_core.components.FilterButton;
import androidx.viewbinding.ViewBinding;

public final class FilterItemBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;
    public final View filterButton;
    public final View icon;
    public final TextView title;
    public final View footer;

    /**
     * The variant must match root's class: 0 CardView, 1 LinearLayout, 2 ConstraintLayout, 3
     * RelativeLayout, and any other value FrameLayout. Otherwise getRoot throws
     * ClassCastException.
     */
    public FilterItemBinding(ViewGroup root, View filterButton, View icon, TextView title, TextView footer, int i) {
        this.variant = i;
        this.root = root;
        this.filterButton = filterButton;
        this.icon = icon;
        this.title = title;
        this.footer = footer;
    }

    public final FrameLayout asFrameLayout() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        // Both branches cast the same way, so the variant has no effect on the result.
        switch (i) {
            case 4:
                return (FrameLayout) viewGroup;
            default:
                return (FrameLayout) viewGroup;
        }
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        switch (i) {
            case 0:
                return (CardView) viewGroup;
            case 1:
                return (LinearLayout) viewGroup;
            case 2:
                return (ConstraintLayout) viewGroup;
            case 3:
                return (RelativeLayout) viewGroup;
            case 4:
                return asFrameLayout();
            default:
                return asFrameLayout();
        }
    }

    /**
     * Variant 5 falls through to getRoot's default branch, so the root is read back as a
     * FrameLayout. Here filterButton is an ImageView.
     */
    public FilterItemBinding(FrameLayout root, ImageView icon, ImageView filterButton, TextView title, TextView footer) {
        this.variant = 5;
        this.root = root;
        this.icon = icon;
        this.filterButton = filterButton;
        this.title = title;
        this.footer = footer;
    }

    /**
     * With variant 0, getRoot returns the CardView root; filterButton is a CardView here too.
     */
    public FilterItemBinding(CardView root, TextView title, ImageView icon, CardView filterButton, TextView footer) {
        this.variant = 0;
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.filterButton = filterButton;
        this.footer = footer;
    }

    /**
     * With variant 1, footer holds a LinearLayout rather than a TextView, so callers must not
     * assume footer's class.
     */
    public FilterItemBinding(LinearLayout root, FilterButton filterButton, ImageView icon, LinearLayout footer, TextView title) {
        this.variant = 1;
        this.root = root;
        this.filterButton = filterButton;
        this.icon = icon;
        this.footer = footer;
        this.title = title;
    }
}
