/*
 * Applies a choice from a select filter's popup menu. The tapped item's position in the menu item
 * list picks the option at the same position. That option's value goes into the owner's input
 * field, and its key is stored in the view model under the filter option's key.
 */
package app.filter2;

import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.TextOption;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final List menuItems;
    public final List options;
    public final SelectFilterViewHolder owner;
    public final FilterOption filterOption;

    public MenuItemClickListener(ArrayList arrayList, List list, SelectFilterViewHolder owner, FilterOption filterOption) {
        this.menuItems = arrayList;
        this.options = list;
        this.owner = owner;
        this.filterOption = filterOption;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        List menuItems = this.menuItems;
        Intrinsics.checkNotNullParameter(menuItems, "$menuItems");
        List options = this.options;
        Intrinsics.checkNotNullParameter(options, "$options");
        SelectFilterViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        FilterOption filterOption = this.filterOption;
        Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        // This relies on the two lists being parallel: tapping the third item gives index 2 and so
        // options.get(2). An item that is not in the list gives -1, and get throws.
        TextOption selectedOption = (TextOption) options.get(menuItems.indexOf(it));
        ((EditText) owner.binding.input).setText(selectedOption.getValue());
        String value = selectedOption.getKey();
        owner.viewModel.setFilterValue(filterOption.getKey(), value);
        // Returning true marks the tap as handled.
        return true;
    }
}
