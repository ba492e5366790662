/*
 * Holds a root and three child views, plus an int variant that tells getRoot which container class
 * to cast the root to. The first constructor lets the caller choose the variant. The
 * ConstraintLayout constructor fixes it at 2.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class CardListBinding implements ViewBinding {
    public final int variant;
    public final View root;
    public final View content;
    public final TextView label;
    public final View footer;

    /**
     * The chosen variant must match root's real class: 0 expects a CardView, 1 a LinearLayout, 2
     * and 3 a ConstraintLayout. A mismatch makes getRoot throw ClassCastException, and any other
     * value returns root without a cast.
     */
    public CardListBinding(View root, View content, TextView label, View footer, int i) {
        this.variant = i;
        this.root = root;
        this.content = content;
        this.label = label;
        this.footer = footer;
    }

    public final ConstraintLayout asConstraintLayout() {
        int i = this.variant;
        View view = this.root;
        // Both branches cast the same way, so the result does not depend on the variant; root must
        // be a ConstraintLayout.
        switch (i) {
            case 2:
                return (ConstraintLayout) view;
            default:
                return (ConstraintLayout) view;
        }
    }

    @Override
    public final View getRoot() {
        int i = this.variant;
        View view = this.root;
        switch (i) {
            case 0:
                return (CardView) view;
            case 1:
                return (LinearLayout) view;
            case 2:
                return asConstraintLayout();
            case 3:
                return asConstraintLayout();
            default:
                return view;
        }
    }

    /**
     * Variant 2 is fixed here, so getRoot always goes through asConstraintLayout for bindings
     * built this way.
     */
    public CardListBinding(ConstraintLayout root, TextView label, RecyclerView content, TextView footer) {
        this.variant = 2;
        this.root = root;
        this.label = label;
        this.content = content;
        this.footer = footer;
    }

    /** The tour page's views under the names TourAdapter uses: content, label and footer. */
    public final View getImage() {
        return content;
    }

    public final TextView getSubtitle() {
        return label;
    }

    public final View getTitle() {
        return footer;
    }
}
