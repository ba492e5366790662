/*
 * Holds fixed references to nine views: a ConstraintLayout root, two EventButtons, an ImageView
 * and five TextViews. extraText is the only field not found in the eight-view detail binding.
 * getRoot returns the stored root with no cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nu.veldezo.event_core.components.EventButton;
import androidx.viewbinding.ViewBinding;

public final class EventSummaryBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EventButton primaryButton;
    public final TextView label;
    public final ImageView icon;
    public final EventButton secondaryButton;
    public final TextView detailText;
    public final TextView footerText;
    public final TextView statusText;
    public final TextView extraText;

    /**
     * Every field is final and is assigned only here, in the same order as the parameters.
     */
    public EventSummaryBinding(ConstraintLayout root, EventButton primaryButton, TextView label, ImageView icon, EventButton secondaryButton, TextView detailText, TextView footerText, TextView statusText, TextView extraText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.label = label;
        this.icon = icon;
        this.secondaryButton = secondaryButton;
        this.detailText = detailText;
        this.footerText = footerText;
        this.statusText = statusText;
        this.extraText = extraText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
