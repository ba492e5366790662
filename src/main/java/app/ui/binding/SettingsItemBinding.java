/*
 * Serves several list-item layouts through one set of fields and a variant that decides getRoot's
 * cast. Variants 0, 1 and unknown values read root as a ConstraintLayout, 2 as a LinearLayout, and
 * 3 and 4 as a RelativeLayout. inflateEmpty inflates item_empty, and bind checks a view that
 * already exists. Both look up required children by ID in a fixed order and throw
 * NullPointerException with the missing ID's resource name. inflateSettings inflates
 * item_settings_switch and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mylaps.eventapp.emociontimerapp.R;

import util.DbUtil;
import nu.veldezo.event_core.components.EventButton;
import nu.veldezo.event_core.components.EventProfileStateButton;
import androidx.viewbinding.ViewBinding;

public final class SettingsItemBinding implements ViewBinding {
    public final int variant;
    public final ViewGroup root;
    public final View divider;
    public final ImageView icon;
    public final TextView title;
    public final View message;
    public final View content;

    /**
     * Argument order here is root, divider, content, icon, title, message, which differs from the
     * other seven-argument constructor at the end of the class. Java picks between them by the
     * static types of the second and fourth arguments.
     */
    public SettingsItemBinding(ViewGroup root, ViewGroup divider, View content, ImageView icon, TextView title, TextView message, int i) {
        this.variant = i;
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.content = content;
    }

    public final RelativeLayout asRelativeLayout() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        // Both branches cast the same way, so root must be a RelativeLayout for variants 3 and 4.
        switch (i) {
            case 3:
                return (RelativeLayout) viewGroup;
            default:
                return (RelativeLayout) viewGroup;
        }
    }

    public final ConstraintLayout asConstraintLayout() {
        int i = this.variant;
        ViewGroup viewGroup = this.root;
        // Every branch casts the same way, so the variant does not change the result.
        switch (i) {
            case 0:
                return (ConstraintLayout) viewGroup;
            case 1:
                return (ConstraintLayout) viewGroup;
            default:
                return (ConstraintLayout) viewGroup;
        }
    }

    @Override
    public final View getRoot() {
        // No constructor shown fixes variant 2 or 4, so those only come from a variant chosen by
        // the caller.
        switch (this.variant) {
            case 0:
                return asConstraintLayout();
            case 1:
                return asConstraintLayout();
            case 2:
                return (LinearLayout) this.root;
            case 3:
                return asRelativeLayout();
            case 4:
                return asRelativeLayout();
            default:
                return asConstraintLayout();
        }
    }

    /**
     * With variant 0, divider is an EventProfileStateButton, content a CardView and message a
     * DonutProgress, so message is not a TextView here.
     */
    public SettingsItemBinding(ConstraintLayout root, EventProfileStateButton divider, ImageView icon, CardView content, TextView title, DonutProgress message) {
        this.variant = 0;
        this.root = root;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
        this.message = message;
        this.content = content;
    }

    public static SettingsItemBinding inflateEmpty(LayoutInflater inflater, RecyclerView parent) {
        // Inflated with attachToRoot false, so parent only supplies layout params and the view is
        // not added to it here.
        View root = inflater.inflate(R.layout.item_empty, parent, false);
        // Lookups run in order: button, content, icon, message, title. id is updated before each
        // one, so the exception names the first view that is missing.
        int id = R.id.button;
        EventButton eventButton = (EventButton) DbUtil.findChildViewById(R.id.button, root);
        if (eventButton != null) {
            id = R.id.content;
            LinearLayout linearLayout = (LinearLayout) DbUtil.findChildViewById(R.id.content, root);
            if (linearLayout != null) {
                id = R.id.icon;
                ImageView imageView = (ImageView) DbUtil.findChildViewById(R.id.icon, root);
                if (imageView != null) {
                    id = R.id.message;
                    TextView textView = (TextView) DbUtil.findChildViewById(R.id.message, root);
                    if (textView != null) {
                        id = R.id.title;
                        TextView textView2 = (TextView) DbUtil.findChildViewById(R.id.title, root);
                        if (textView2 != null) {
                            // The view with ID title goes into title, and the one with ID message
                            // goes into message. Variant 1 makes getRoot treat root as a
                            // ConstraintLayout.
                            return new SettingsItemBinding((ConstraintLayout) root, eventButton, linearLayout, imageView, textView2, textView, 1);
                        }
                    }
                }
            }
        }
        // Reached on the first null lookup; no binding is returned in that case.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static SettingsItemBinding bind(View view) {
        // This cast runs before any lookup, so a view that is not a RelativeLayout fails with
        // ClassCastException rather than the missing-view exception.
        RelativeLayout layout = (RelativeLayout) view;
        // Checks divider, icon, title and toggle in that order, updating id before each one so the
        // message names the first view that is absent.
        int id = R.id.divider;
        View dividerView = DbUtil.findChildViewById(R.id.divider, view);
        if (dividerView != null) {
            id = R.id.icon;
            ImageView iconView = (ImageView) DbUtil.findChildViewById(R.id.icon, view);
            if (iconView != null) {
                id = R.id.title;
                TextView titleView = (TextView) DbUtil.findChildViewById(R.id.title, view);
                if (titleView != null) {
                    id = R.id.toggle;
                    // SwitchMaterial is a TextView subclass, which lets it fill the TextView
                    // message parameter.
                    SwitchMaterial toggle = (SwitchMaterial) DbUtil.findChildViewById(R.id.toggle, view);
                    if (toggle != null) {
                        // Root also fills content, the divider view lands in divider and the
                        // switch in message. Variant 3 reads root as a RelativeLayout.
                        return new SettingsItemBinding(layout, iconView, dividerView, layout, titleView, toggle, 3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static SettingsItemBinding inflateSettings(LayoutInflater inflater, RecyclerView parent) {
        // Inflates without attaching to parent and leaves the lookups to bind, so a layout missing
        // any of the four IDs throws from bind.
        return bind(inflater.inflate(R.layout.item_settings_switch, parent, false));
    }

    /**
     * The second seven-argument constructor, with icon second and divider third; bind builds its
     * binding through this one.
     */
    public SettingsItemBinding(ViewGroup root, ImageView icon, View divider, View content, TextView title, TextView message, int i) {
        this.variant = i;
        this.root = root;
        this.divider = divider;
        this.content = content;
        this.icon = icon;
        this.title = title;
        this.message = message;
    }
}
