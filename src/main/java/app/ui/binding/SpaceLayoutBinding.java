/*
 * Maps four layouts onto a label and three generic views, with the variant choosing getRoot's
 * result. Variant 0 casts root to CardView, 1 and 2 cast it to LinearLayout, and any other value
 * returns topView as a ConstraintLayout. Each constructor fixes its own variant, and the classes
 * held by topView, middleView and bottomView change with it.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.slider.RangeSlider;
import androidx.viewbinding.ViewBinding;

public final class SpaceLayoutBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;
    public final TextView label;
    public final View topView;
    public final View middleView;
    public final View bottomView;

    /**
     * With variant 2, all three generic views are Spaces, and getRoot reads root as a
     * LinearLayout.
     */
    public SpaceLayoutBinding(LinearLayout root, TextView label, Space topView, Space middleView, Space bottomView) {
        this.variant = 2;
        this.root = root;
        this.label = label;
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
    }

    public final LinearLayout asLinearLayout() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        // Both branches cast the same way, so the variant has no effect on the result.
        switch (i) {
            case 1:
                return (LinearLayout) viewGroup;
            default:
                return (LinearLayout) viewGroup;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 3 falls through to the default branch, where topView, not root, is returned.
        switch (this.variant) {
            case 0:
                return (CardView) this.root;
            case 1:
                return asLinearLayout();
            case 2:
                return asLinearLayout();
            default:
                return (ConstraintLayout) this.topView;
        }
    }

    /**
     * With variant 0, topView is itself a CardView, bottomView an ImageView and middleView a
     * TextView.
     */
    public SpaceLayoutBinding(CardView root, TextView label, ImageView bottomView, CardView topView, TextView middleView) {
        this.variant = 0;
        this.root = root;
        this.label = label;
        this.bottomView = bottomView;
        this.topView = topView;
        this.middleView = middleView;
    }

    /**
     * With variant 1, bottomView is a RangeSlider, so casting it to Space would throw
     * ClassCastException.
     */
    public SpaceLayoutBinding(LinearLayout root, LinearLayout topView, LinearLayout middleView, RangeSlider bottomView, TextView label) {
        this.variant = 1;
        this.root = root;
        this.topView = topView;
        this.middleView = middleView;
        this.bottomView = bottomView;
        this.label = label;
    }

    /**
     * With variant 3, topView is the ConstraintLayout that getRoot returns, and root holds a
     * CardView.
     */
    public SpaceLayoutBinding(ConstraintLayout topView, CardView root, ImageView bottomView, TextView label, View middleView) {
        this.variant = 3;
        this.topView = topView;
        this.root = root;
        this.bottomView = bottomView;
        this.label = label;
        this.middleView = middleView;
    }
}
