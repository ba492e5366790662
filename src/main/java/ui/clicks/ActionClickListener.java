/*
 * A single click handler shared by many screens. The int picks a behaviour and the object is the
 * fragment, view holder or view that the behaviour acts on. onClick switches on the type and casts
 * the target to the class that case expects. Each case does one thing: pops the back stack,
 * navigates, shows a confirmation dialog or popup menu, scrolls a list, toggles LiveData, or
 * launches a coroutine on a view model's scope. Type and target must be created as a matching
 * pair, because a mismatch throws ClassCastException only when the click happens.
 */
package ui.clicks;

import android.content.Context;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.mylaps.eventapp.emociontimerapp.R;

import analytics.AnalyticsEvent;
import analytics.AnalyticsParams;

import app.eventdetail.EventDetailArgs;
import app.eventdetail.EventDetailDirections;

import app.navigation.directions.ActionGlobalEventsFilterMapFragment;
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment;

import app.event.EventManager;
import app.extensions.ExtensionsKt;
import app.filter.CountryMenuClickListener;
import app.filter.CountryViewHolder;
import app.filter.DateRangeViewHolder;
import profile.ProfileAnalytics;
import id.ShareAnalytics;
import app.ui.binding.ItemFilterCountryBinding;
import app.ui.binding.SettingsItemBinding;
import app.ui.extensions.FragmentExtensionsKt;
import app.ui.extensions.NavControllerExtensionsKt;

import app.util.AnalyticsLogger;
import nl.darkbyte.country_data.Country;

import dialogs.DialogButtonListener;

import androidx.navigation.fragment.NavHostFragment;

import newsletter.NewsletterCoroutine;

import profile.setup.callbacks.SendNotificationSettingsCoroutine;

import finish.RaceFinishArgs;

import savedevents.SavedEventsDirections;

import search.SearchInputView;

import util.DbUtil;

import widgets.AlertDialogBuilder;
import widgets.TopSmoothScroller;

import java.util.ArrayList;

import nu.veldezo.event_core.data.model.AppAppearance;
import nu.veldezo.event_core.data.model.EventSettings;
import nu.veldezo.event_core.feature.country_list.CountryListFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragmentDirections;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment;
import nu.veldezo.event_core.feature.ranking.RankingInfoBottomSheetFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.saved_events.SavedEventsFragment;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.selfie.SelfieViewModel;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The values 1 to 28 have their own cases, and any other value
     * reaches the default branch, which requires a SettingsAppearanceFragment target.
     */
    public final int clickType;
    /**
     * Cast in each case to the class that case expects; it is never checked for null before use.
     */
    public final Object target;

    public ActionClickListener(int clickType, Object obj) {
        this.clickType = clickType;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int clickType = this.clickType;
        Object target = this.target;
        // Most cases end by returning, so none falls through into the next case.
        switch (clickType) {
            case 1:
                CountryListFragment fragment = (CountryListFragment) target;
                NavHostFragment.findNavController(fragment).popBackStack();
                return;
            case 2:
                EmailValidationFragment fragment2 = (EmailValidationFragment) target;
                NavHostFragment.findNavController(fragment2).popBackStack();
                return;
            case 3:
                EventDetailBottomSheetFragment fragment3 = (EventDetailBottomSheetFragment) target;
                // The event id comes from this fragment's own arguments and is passed on to the
                // event detail destination; requireArguments throws if the fragment was created
                // without arguments.
                NavController value = NavHostFragment.findNavController(fragment3);
                EventDetailArgs value1 = EventDetailArgs.fromBundle(fragment3.requireArguments());
                NavControllerExtensionsKt.navigateSafely(value, new EventDetailDirections(null, value1.getEventId(), false));
                return;
            case 4:
                EventsFilterMapFragment fragment4 = (EventsFilterMapFragment) target;
                NavHostFragment.findNavController(fragment4).popBackStack();
                return;
            case 5:
                EventFilterBottomSheetFragment filterFragment = (EventFilterBottomSheetFragment) target;
                // Asks for confirmation before resetting the filters. Only the positive button
                // acts, by handing the fragment to DialogButtonListener with type 0; the negative
                // button only closes the dialog.
                AlertDialogBuilder resetDialog = new AlertDialogBuilder(filterFragment.requireContext());
                resetDialog.setIcon(R.drawable.ic_reset, null);
                resetDialog.setTitle(R.string.ranking_filters_reset_title);
                resetDialog.setMessage(R.string.ranking_filters_reset_message);
                resetDialog.setPositiveButton(R.string.general_ok, new DialogButtonListener(0, filterFragment));
                resetDialog.setNegativeButton(R.string.general_cancel);
                resetDialog.show();
                return;
            case 6:
                CountryViewHolder holder = (CountryViewHolder) target;
                ItemFilterCountryBinding binding = holder.getBinding();
                Context context = binding.getRoot().getContext();
                ArrayList items = new ArrayList();
                // The popup is anchored to the country input field and gets one entry per country,
                // in the order getCountries returns them. An empty list shows an empty menu.
                PopupMenu menu = new PopupMenu(context, (EditText) binding.input);
                for (Country country : holder.getCountries()) {
                    Menu menu2 = menu.getMenu();
                    MenuItem item = menu2.add(ExtensionsKt.buildStyledText(context, country.getName()));
                    items.add(item);
                }
                // items holds the created MenuItems in the same order as the countries and is
                // handed to the listener together with the holder.
                menu.setOnMenuItemClickListener(new CountryMenuClickListener(items, holder));
                menu.show();
                return;
            case 7:
                DateRangeViewHolder holder2 = (DateRangeViewHolder) target;
                // Calls the holder's range callback with null instead of a selected range.
                holder2.getOnRangeSelected().invoke(null);
                return;
            case 8:
                EventsOverviewFragment fragment5 = (EventsOverviewFragment) target;
                // Opens the filter map with null, -1L and true as its arguments; case 26 uses the
                // same destination shape with false.
                NavControllerExtensionsKt.navigateSafely(NavHostFragment.findNavController(fragment5), new ActionGlobalEventsFilterMapFragment(null, -1L, true));
                return;
            case 9:
                SearchEventsFragment fragment6 = (SearchEventsFragment) target;
                // The scroller targets adapter position 0. If the recycler has no layout manager
                // yet, the click does nothing.
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(fragment6.requireContext());
                topSmoothScroller.setTargetPosition(0);
                RecyclerView.LayoutManager layoutManager = fragment6.getBinding().recycler.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(topSmoothScroller);
                    return;
                }
                return;
            case 10:
                ImageOverlayFragment fragment7 = (ImageOverlayFragment) target;
                NavHostFragment.findNavController(fragment7).popBackStack();
                return;
            case 11:
                NewsletterBottomSheetFragment fragment8 = (NewsletterBottomSheetFragment) target;
                // The view model is scoped to this fragment. The newsletter coroutine runs on that
                // view model's scope, so it is tied to the view model's lifetime rather than to
                // the click.
                NewsletterViewModel value2 = new ViewModelProvider(fragment8).get(NewsletterViewModel.class);
                DbUtil.launch(DbUtil.getScope(value2), null, new NewsletterCoroutine(value2, null), 3);
                return;
            case 12:
                SearchInputView view2 = (SearchInputView) target;
                // The action itself is left to the callback held by the search view.
                view2.callback.onAction();
                return;
            case 13:
                FindParticipantsFragment fragment9 = (FindParticipantsFragment) target;
                // This screen pops through its own getNavController, not through a NavHostFragment
                // lookup.
                fragment9.getNavController().popBackStack();
                return;
            case 14:
                SearchParticipantsFragment fragment10 = (SearchParticipantsFragment) target;
                NavHostFragment.findNavController(fragment10).popBackStack();
                return;
            case 15:
                FollowPinCodeFragment fragment11 = (FollowPinCodeFragment) target;
                NavHostFragment.findNavController(fragment11).popBackStack();
                return;
            case 16:
                AnonymousProfileFragment fragment12 = (AnonymousProfileFragment) target;
                // ProfileViewModel is taken from the parent fragment, so this screen shares the
                // parent's instance. The create-account event is tracked before navigation starts.
                ProfileViewModel value3 = new ViewModelProvider(fragment12.requireParentFragment()).get(ProfileViewModel.class);
                ProfileAnalytics profileAnalytics = value3.getAnalytics();
                AnalyticsEvent event = new AnalyticsEvent("profile_click_create_account", new AnalyticsParams.Default(null, 3));
                profileAnalytics.getTracker().track(event);
                // Uses plain navigate here, unlike the navigateSafely calls in the other cases.
                NavHostFragment.findNavController(fragment12).navigate(AnonymousProfileFragmentDirections.INSTANCE.actionProfileToAccountType());
                return;
            case 17:
                ProfileQrBottomSheetFragment fragment13 = (ProfileQrBottomSheetFragment) target;
                ShareAnalytics shareAnalytics = new ViewModelProvider(fragment13).get(ProfileQrViewModel.class).getAnalytics();
                // The scan event is logged first, then the action id is followed from the current
                // destination.
                AnalyticsEvent event2 = new AnalyticsEvent("show_qr_click_scan_qr", new AnalyticsParams.Default(null, 3));
                shareAnalytics.getTracker().track(event2);
                AnalyticsLogger.navigate(R.id.action_profileQrBottomSheetFragment_to_scanQrFragment, NavHostFragment.findNavController(fragment13));
                return;
            case 18:
                ProfileSetupFragment fragment14 = (ProfileSetupFragment) target;
                AnalyticsLogger.navigate(R.id.action_profileSetupFragment_to_startNumberInfoBottomSheetFragment, NavHostFragment.findNavController(fragment14));
                return;
            case 19:
                ProfileSetupImageFragment fragment15 = (ProfileSetupImageFragment) target;
                ProfileSetupImageViewModel model = fragment15.getImageViewModel();
                // With no image selected, the busy state is set to true. Otherwise the enabled
                // state is set to true. Neither branch resets the other flag.
                if (model.getSelectedImage().getValue() == null) {
                    model.getBusyState().setValue(Boolean.TRUE);
                    return;
                } else {
                    model.getEnabledState().setValue(Boolean.TRUE);
                    return;
                }
            case 20:
                ProfileSetupNotificationsFragment fragment16 = (ProfileSetupNotificationsFragment) target;
                // The view model belongs to the profileSetup back stack entry, so every screen in
                // that flow sees the same instance. getBackStackEntry throws if that entry is not
                // on the back stack.
                ProfileSetupViewModel value4 = new ViewModelProvider(NavHostFragment.findNavController(fragment16).getBackStackEntry(R.id.profileSetup)).get(ProfileSetupViewModel.class);
                // Only the general-updates and live-tracking flags come from the UI toggles; every
                // other field is null or false.
                EventSettings eventSettings = new EventSettings(null, null, false, fragment16.getBinding().toggleContainer.generalUpdates.message.isChecked(), fragment16.getBinding().toggleContainer.liveTrackingUpdates.message.isChecked(), false, null);
                DbUtil.launch(DbUtil.getScope(value4), null, new SendNotificationSettingsCoroutine(value4, eventSettings, null), 3);
                return;
            case 21:
                ProfileStartNumberBottomSheetFragment fragment17 = (ProfileStartNumberBottomSheetFragment) target;
                AlertDialogBuilder builder = new AlertDialogBuilder(fragment17.requireContext());
                // The disconnect icon is tinted with the event's primary color. Confirming with
                // "yes" hands the fragment to DialogButtonListener with type 3.
                builder.setIcon(R.drawable.ic_link_broken, EventManager.getPrimaryColor());
                builder.setTitle(R.string.profile_start_number_disconnect_dialog_title);
                builder.setMessage(R.string.profile_start_number_disconnect_dialog_message);
                builder.setPositiveButton(R.string.general_yes, new DialogButtonListener(3, fragment17));
                builder.setNegativeButton(R.string.general_no);
                builder.show();
                return;
            case 22:
                RaceFinishDialogFragment fragment18 = (RaceFinishDialogFragment) target;
                // This dialog is popped first, and then the participant detail is opened. The
                // participant id is read from the fragment's own arguments, so the pop does not
                // affect it.
                NavHostFragment.findNavController(fragment18).popBackStack();
                NavController permissions = NavHostFragment.findNavController(fragment18);
                RaceFinishArgs value5 = RaceFinishArgs.fromBundle(fragment18.requireArguments());
                NavControllerExtensionsKt.navigateSafely(permissions, new ActionGlobalParticipantDetailBottomSheetFragment(value5.getParticipantId()));
                return;
            case 23:
                RankingInfoBottomSheetFragment fragment19 = (RankingInfoBottomSheetFragment) target;
                fragment19.dismiss();
                return;
            case 24:
                SearchRankingFragment fragment20 = (SearchRankingFragment) target;
                // The keyboard is hidden before the pop, while the back view is still attached and
                // its window token is still available.
                IBinder windowToken = fragment20.getBinding().back.getWindowToken();
                FragmentExtensionsKt.hideKeyboard(fragment20, windowToken);
                NavHostFragment.findNavController(fragment20).popBackStack();
                return;
            case 25:
                RankingFilterFragment fragment21 = (RankingFilterFragment) target;
                NavHostFragment.findNavController(fragment21).popBackStack();
                return;
            case 26:
                SavedEventsFragment fragment22 = (SavedEventsFragment) target;
                NavControllerExtensionsKt.navigateSafely(NavHostFragment.findNavController(fragment22), new SavedEventsDirections(null, -1L, false));
                return;
            case 27:
                SelfieFragment fragment23 = (SelfieFragment) target;
                MutableLiveData<Boolean> state = new ViewModelProvider(fragment23).get(SelfieViewModel.class).getTorchEnabled();
                // A torch state that was never set counts as off, so the first click switches it
                // on.
                Boolean value6 = state.getValue();
                if (value6 == null) {
                    value6 = Boolean.FALSE;
                }
                state.setValue(!value6);
                return;
            case 28:
                SettingsFragment fragment24 = (SettingsFragment) target;
                // Goes back through the session store rather than through the NavController.
                fragment24.getSessionStore().popBackStack();
                return;
            default:
                SettingsAppearanceFragment fragment25 = (SettingsAppearanceFragment) target;
                // The popup is anchored to the clicked view itself.
                androidx.appcompat.widget.PopupMenu menu3 = new androidx.appcompat.widget.PopupMenu(fragment25.requireContext(), view);
                AppAppearance[] appearanceArr = AppAppearance.values();
                int i = 0;
                for (AppAppearance setting : appearanceArr) {
                    Menu menu4 = menu3.getMenu();
                    Context menuContext = fragment25.requireContext();
                    String title = fragment25.getString(setting.getNameRes());
                    // Each item's id and order equal its index in AppAppearance.values(), so the
                    // first value gets id 0 and the second id 1. Titles come from each value's
                    // string resource.
                    menu4.add(0, i, i, ExtensionsKt.buildStyledText(menuContext, title));
                    i++;
                }
                // The listener is created with 28 and this fragment, and is set before the menu is
                // shown.
                menu3.setOnMenuItemClickListener(new androidx.camera.camera2.internal.k_2(28, fragment25));
                menu3.show();
                return;
        }
    }
}
