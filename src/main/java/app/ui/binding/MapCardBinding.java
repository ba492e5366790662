/*
 * Maps four different layouts onto one set of fields: root, card, image, two texts, button and
 * spacer. Each constructor fixes its own variant, from 0 to 3. getRoot returns the card for
 * variant 2 and root as a ConstraintLayout for every other variant. The class held in image,
 * button and spacer changes with the constructor, so readers must know which one built the
 * binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.gms.maps.MapView;

import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.components.EventProfileStateButton;
import androidx.viewbinding.ViewBinding;

public final class MapCardBinding implements ViewBinding {
    public final int variant;
    public final View root;
    public final CardView card;
    public final View image;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View button;
    public final View spacer;

    /**
     * With variant 3, button and spacer are TextViews, and getRoot's default branch returns root
     * as a ConstraintLayout.
     */
    public MapCardBinding(ConstraintLayout root, CardView card, TextView titleText, ImageView image, TextView subtitleText, TextView button, TextView spacer) {
        this.variant = 3;
        this.root = root;
        this.card = card;
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
        this.button = button;
        this.spacer = spacer;
    }

    public final ConstraintLayout asConstraintLayout() {
        int i = this.variant;
        View view = this.root;
        // Every branch casts root the same way, so the variant has no effect here.
        switch (i) {
            case 0:
                return (ConstraintLayout) view;
            case 1:
                return (ConstraintLayout) view;
            default:
                return (ConstraintLayout) view;
        }
    }

    @Override
    public final View getRoot() {
        // Variant 2 is the only case where the returned view is not the root field; the card is
        // returned instead.
        switch (this.variant) {
            case 0:
                return asConstraintLayout();
            case 1:
                return asConstraintLayout();
            case 2:
                return this.card;
            default:
                return asConstraintLayout();
        }
    }

    /**
     * With variant 2, root holds an AppCompatButton, so code that needs the layout's top view must
     * use getRoot or card, not root.
     */
    public MapCardBinding(CardView card, AppCompatButton root, ImageView image, ImageView button, Space spacer, TextView titleText, TextView subtitleText) {
        this.variant = 2;
        this.card = card;
        this.root = root;
        this.image = image;
        this.button = button;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * With variant 1, image holds a MapView, so code reading image must check its class before
     * treating it as an ImageView.
     */
    public MapCardBinding(ConstraintLayout root, EventButton button, CardView card, MapView image, Space spacer, TextView titleText, TextView subtitleText) {
        this.variant = 1;
        this.root = root;
        this.button = button;
        this.card = card;
        this.image = image;
        this.spacer = spacer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * With variant 0, spacer holds a DonutProgress and button holds an EventProfileStateButton.
     */
    public MapCardBinding(ConstraintLayout root, EventProfileStateButton button, ImageView image, CardView card, TextView titleText, TextView subtitleText, DonutProgress spacer) {
        this.variant = 0;
        this.root = root;
        this.button = button;
        this.image = image;
        this.card = card;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.spacer = spacer;
    }
}
