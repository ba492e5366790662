/*
 * Holds fixed references to eight views: a ConstraintLayout root, two EventButtons, an ImageView
 * and four TextViews, all set once in the constructor. getRoot returns the stored root with no
 * cast or variant check.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nu.veldezo.event_core.components.EventButton;
import androidx.viewbinding.ViewBinding;

public final class EventDetailBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final EventButton primaryButton;
    public final TextView label;
    public final ImageView icon;
    public final EventButton secondaryButton;
    public final TextView detailText;
    public final TextView footerText;
    public final TextView statusText;

    /**
     * Every field is final, so the references set here stay the same for as long as the binding
     * lives.
     */
    public EventDetailBinding(ConstraintLayout root, EventButton primaryButton, TextView label, ImageView icon, EventButton secondaryButton, TextView detailText, TextView footerText, TextView statusText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.label = label;
        this.icon = icon;
        this.secondaryButton = secondaryButton;
        this.detailText = detailText;
        this.footerText = footerText;
        this.statusText = statusText;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
