/*
 * Opens a popup menu of text options for a select filter. Each click builds a new PopupMenu
 * anchored to the owner's input field and adds one item per TextOption, in list order, with styled
 * text from the option's value. Each created MenuItem is also kept in a parallel list. That list,
 * the options and the filter option go to a MenuItemClickListener, which maps a tapped item back
 * to its option by position, so both lists must keep the same order.
 */
package app.filter2;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.extensions.ExtensionsKt;

import app.ui.binding.ItemFilterSelectBinding;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.TextOption;

public final class FilterOptionsMenuListener implements View.OnClickListener {
    public final SelectFilterViewHolder owner;
    public final List options;
    public final FilterOption filterOption;

    public FilterOptionsMenuListener(SelectFilterViewHolder owner, List list, FilterOption filterOption) {
        this.owner = owner;
        this.options = list;
        this.filterOption = filterOption;
    }

    @Override
    public final void onClick(View v) {
        SelectFilterViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        List options = this.options;
        Intrinsics.checkNotNullParameter(options, "$options");
        FilterOption filterOption = this.filterOption;
        Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        ItemFilterSelectBinding binding = owner.binding;
        Context context = ((LinearLayout) binding.root).getContext();
        // Index i in this list matches options.get(i), because items are added in the same loop
        // and order as the options.
        ArrayList arrayList = new ArrayList();
        PopupMenu popupMenu = new PopupMenu(context, (EditText) binding.input);
        // Every element must be a TextOption, or the cast fails. An empty options list shows an
        // empty menu.
        Iterator it = options.iterator();
        while (it.hasNext()) {
            TextOption option = (TextOption) it.next();
            Menu menu = popupMenu.getMenu();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            MenuItem add = menu.add(ExtensionsKt.buildStyledText(context, option.getValue()));
            Intrinsics.checkNotNullExpressionValue(add, "popupMenu.menu.add(\n    \u2026                        )");
            arrayList.add(add);
        }
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(arrayList, options, owner, filterOption));
        popupMenu.show();
    }
}
