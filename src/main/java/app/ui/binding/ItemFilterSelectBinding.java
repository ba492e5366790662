/*
 * Wraps the filter select row's LinearLayout with typed references to its title and input field.
 * Here inflate builds the binding directly; there is no separate bind for a view that is already
 * inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mylaps.eventapp.emociontimerapp.R;

/** The text-choice row of a filter list (res/layout/item_filter_select.xml): title and the field that opens the choices. */
public final class ItemFilterSelectBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final EditText input;

    private ItemFilterSelectBinding(LinearLayout root) {
        this.root = root;
        this.title = root.findViewById(R.id.title);
        this.input = root.findViewById(R.id.input);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ItemFilterSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row is inflated unattached and added to parent only when attachToParent is true. The
        // LinearLayout cast below throws if the layout root is another view type.
        View root = inflater.inflate(R.layout.item_filter_select, parent, false);
        if (attachToParent) parent.addView(root);
        return new ItemFilterSelectBinding((LinearLayout) root);
    }
}
