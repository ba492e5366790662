/*
 * Holds a root, an image view and a background view, and the variant decides what getRoot returns.
 * Variant 0 returns root, variant 1 returns background cast to CoordinatorLayout, variants 2 and 3
 * cast root to LinearLayout, and any other value casts it to FrameLayout. bind looks up two child
 * ImageViews by ID and builds a variant 4 binding, throwing if either is missing.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.mylaps.eventapp.emociontimerapp.R;

import util.DbUtil;
import androidx.viewbinding.ViewBinding;

public final class ImageOverlayBinding implements ViewBinding {
    public final int variant;
    public final View root;
    public final View image;
    public final View background;

    /**
     * The variant is chosen by the caller. For variant 1, background must be a CoordinatorLayout,
     * because getRoot returns it in place of root.
     */
    public ImageOverlayBinding(View root, ImageView image, View background, int i) {
        this.variant = i;
        this.root = root;
        this.image = image;
        this.background = background;
    }

    public final FrameLayout asFrameLayout() {
        int i = this.variant;
        View view = this.root;
        // Both branches cast root the same way, so the variant does not change the result.
        switch (i) {
            case 4:
                return (FrameLayout) view;
            default:
                return (FrameLayout) view;
        }
    }

    public final LinearLayout asLinearLayout() {
        int i = this.variant;
        View view = this.root;
        // Both branches cast the same way; root must be a LinearLayout for variants 2 and 3.
        switch (i) {
            case 2:
                return (LinearLayout) view;
            default:
                return (LinearLayout) view;
        }
    }

    @Override
    public final View getRoot() {
        switch (this.variant) {
            case 0:
                return this.root;
            case 1:
                return (CoordinatorLayout) this.background;
            case 2:
                return asLinearLayout();
            case 3:
                return asLinearLayout();
            case 4:
                return asFrameLayout();
            default:
                return asFrameLayout();
        }
    }

    public static ImageOverlayBinding bind(View view) {
        int id = R.id.background;
        // Lookups run in order, background then image. id always holds the ID being looked up, so
        // the exception names the first view that is missing.
        ImageView imageView = (ImageView) DbUtil.findChildViewById(R.id.background, view);
        if (imageView != null) {
            id = R.id.image;
            ImageView imageView2 = (ImageView) DbUtil.findChildViewById(R.id.image, view);
            if (imageView2 != null) {
                // The view passed in must be a FrameLayout, or this cast throws
                // ClassCastException. Variant 4 makes getRoot use asFrameLayout.
                return new ImageOverlayBinding((FrameLayout) view, imageView, imageView2, 4);
            }
        }
        // Reached when either lookup returns null; getResourceName turns the int ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Fills the same three fields as the first constructor, but with background typed as TextView
     * and root as ViewGroup; the variant is still chosen by the caller.
     */
    public ImageOverlayBinding(ViewGroup root, TextView background, View image, int i) {
        this.variant = i;
        this.root = root;
        this.image = image;
        this.background = background;
    }
}
