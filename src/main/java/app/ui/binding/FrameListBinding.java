/*
 * Pairs a FrameLayout root with a single RecyclerView, and getRoot returns the FrameLayout
 * unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FrameListBinding implements ViewBinding {
    public final FrameLayout root;
    public final RecyclerView list;

    public FrameListBinding(FrameLayout root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
