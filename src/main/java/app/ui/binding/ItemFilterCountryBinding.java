/*
 * Ties the inflated country filter section to typed references for its header, title, text field
 * and two icons. Callers either call inflate, which can also attach the row to a parent, or wrap
 * an already inflated root with bind. Both paths end in the private constructor, which looks up
 * each child once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.mylaps.eventapp.emociontimerapp.R;

/**
 * The country section of the events filter sheet (res/layout/item_filter_country.xml): header with
 * title, the country field with its search and clear icons. The timeline's participant row has its
 * own binding (nu.veldezo.event_core.databinding.ParticipantBinding).
 */
public final class ItemFilterCountryBinding implements ViewBinding {
    public final LinearLayout containerLayout;
    public final LinearLayout headerLayout;
    public final TextView title;
    public final EditText input;
    public final ImageView iconImageView;
    public final ImageView clearIconImageView;

    /**
     * Each child is found by id under the root. An id the layout lacks leaves its field null
     * rather than failing here.
     */
    private ItemFilterCountryBinding(LinearLayout root) {
        this.containerLayout = root;
        this.headerLayout = root.findViewById(R.id.headerLayout);
        this.title = root.findViewById(R.id.title);
        this.input = root.findViewById(R.id.input);
        this.iconImageView = root.findViewById(R.id.iconImageView);
        this.clearIconImageView = root.findViewById(R.id.clearIconImageView);
    }

    @Override
    public LinearLayout getRoot() {
        return containerLayout;
    }

    public static ItemFilterCountryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, so the inflater returns the row itself and not the
        // parent. It is added by hand below when asked, so a null parent with attachToParent true
        // fails at addView.
        View root = inflater.inflate(R.layout.item_filter_country, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemFilterCountryBinding bind(View root) {
        // The cast expects a LinearLayout root; any other view type throws ClassCastException.
        return new ItemFilterCountryBinding((LinearLayout) root);
    }
}
