/*
 * Wraps a single view, holds no child references, and returns that view from getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class SingleViewBinding implements ViewBinding {
    public final View root;

    public SingleViewBinding(View root) {
        this.root = root;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
