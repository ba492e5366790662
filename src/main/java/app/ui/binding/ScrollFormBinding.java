/*
 * Covers two layouts with one set of fields. Variant 0 is rooted at the ConstraintLayout, and
 * variant 1 at the ScrollView held in scroll. Many fields are typed View and hold different
 * classes in each variant, so readers must know which constructor built the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import nu.veldezo.event_core.components.EventActionButton;
import nu.veldezo.event_core.components.EventButton;
import androidx.viewbinding.ViewBinding;

public final class ScrollFormBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout root;
    public final ImageView image;
    public final TextView titleText;
    public final View scroll;
    public final ImageView actionButton;
    public final View checkBox;
    public final View detailsLayout;
    public final View card;
    public final View primaryButton;
    public final View footerLayout;
    public final View secondaryButton;

    /**
     * With variant 0, scroll is an ImageView and secondaryButton a Guideline, while primaryButton
     * and footerLayout are TextViews; getRoot returns root.
     */
    public ScrollFormBinding(ConstraintLayout root, ImageView image, View checkBox, View detailsLayout, ImageView scroll, View card, ImageView actionButton, TextView titleText, TextView primaryButton, Guideline secondaryButton, TextView footerLayout) {
        this.variant = 0;
        this.root = root;
        this.image = image;
        this.checkBox = checkBox;
        this.detailsLayout = detailsLayout;
        this.scroll = scroll;
        this.card = card;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.footerLayout = footerLayout;
    }

    /**
     * With variant 1, the ScrollView passed as scroll is what getRoot returns. root still holds a
     * ConstraintLayout, and both buttons are EventButtons.
     */
    public ScrollFormBinding(ScrollView scroll, EventActionButton actionButton, ConstraintLayout root, AppCompatCheckBox checkBox, LinearLayout detailsLayout, ImageView image, CardView card, EventButton primaryButton, TextView titleText, LinearLayout footerLayout, EventButton secondaryButton) {
        this.variant = 1;
        this.scroll = scroll;
        this.actionButton = actionButton;
        this.root = root;
        this.checkBox = checkBox;
        this.detailsLayout = detailsLayout;
        this.image = image;
        this.card = card;
        this.primaryButton = primaryButton;
        this.titleText = titleText;
        this.footerLayout = footerLayout;
        this.secondaryButton = secondaryButton;
    }

    @Override
    public final View getRoot() {
        // Only variant 1 reaches the default branch, where scroll is the ScrollView set by the
        // second constructor.
        switch (this.variant) {
            case 0:
                return this.root;
            default:
                return (ScrollView) this.scroll;
        }
    }
}
