/*
 * Clears one filter option when clicked, by asking the owner's view model to clear the value under
 * the option's key for the given screen type. The clicked view is not used.
 */
package app.filter2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import nu.veldezo.event_core.data.model.FilterOption;
import nu.veldezo.event_core.data.model.FilterScreenType;

public final class FilterOptionClickListener implements View.OnClickListener {
    public final OptionFilterViewHolder owner;
    public final FilterOption filterOption;
    public final FilterScreenType screenType;

    public FilterOptionClickListener(OptionFilterViewHolder owner, FilterOption option, FilterScreenType screenType) {
        this.owner = owner;
        this.filterOption = option;
        this.screenType = screenType;
    }

    @Override
    public final void onClick(View it) {
        // These checks run on each click, so a listener built with a null owner, option or screen
        // type fails only when it is clicked, not when it is created.
        OptionFilterViewHolder owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        FilterOption filterOption = this.filterOption;
        Intrinsics.checkNotNullParameter(filterOption, "$filterOption");
        FilterScreenType screenType = this.screenType;
        Intrinsics.checkNotNullParameter(screenType, "$screenType");
        owner.viewModel.clearFilterOption(filterOption.getKey(), screenType);
    }
}
