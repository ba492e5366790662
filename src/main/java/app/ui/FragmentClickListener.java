/*
 * One click listener serves many screens. The actionId passed at construction picks the branch of
 * onClick that runs. That branch casts target to the fragment or view holder type it expects, so a
 * target of another type throws ClassCastException on the click, not at construction. Each branch
 * reads state from that object or its view model and then does one of these: navigates, hands a
 * value to a view-model field, shows a dialog, or validates input before passing a job to
 * DbUtil.launch. Nothing is kept between clicks beyond the two final fields.
 */
package app.ui;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.participant.detail.ThisIsMeClickedContinuation;
import app.filter.CountryViewHolder;
import app.navigation.directions.ActionGlobalEventsFilterMapFragment;
import app.settings.profile.SubmitEmailUseCase;
import app.settings.profile.UpdateEmailJob;
import app.settings.profile.UpdateNameJob;
import app.settings.profile.UpdatePasswordJob;
import app.ui.extensions.NavControllerExtensionsKt;

import com.mylaps.eventapp.emociontimerapp.R;

import util.DbUtil;

import widget.ConfirmDialogBuilder;
import widget.TopSmoothScroller;
import eventfilter.ApplyFilterUseCase;

import sharing.Navigator;

import id.ShareAnalytics;

import db.AnalyticsEvent;
import db.AnalyticsParams;

import logging.AnalyticsLogger;

import ka.i_2;

import links.AppDirections;

import main.coroutines.DialogConfirmListener;

import holder.ProfileHolder;

import pa.f_2;

import nu.veldezo.event_core.data.model.Event;
import nu.veldezo.event_core.data.model.Participant;
import nu.veldezo.event_core.data.model.Profile;
import nu.veldezo.event_core.data.model.ProfileRole;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment;
import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;

import navigation.NavArgs;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Values 0 to 28 each have their own case; every other value, negative ones included, falls to
     * the default branch.
     */
    public final int actionId;
    /**
     * Kept as Object and cast separately in each branch, so its runtime type must match what the
     * case for actionId expects.
     */
    public final Object target;

    /**
     * The pairing is not checked here; a wrong actionId and target combination only surfaces when
     * the view is clicked.
     */
    public FragmentClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * Every case ends in return, so no branch falls through into the next one.
     */
    @Override
    public final void onClick(View view) {
        int actionId = this.actionId;
        Object target = this.target;
        switch (actionId) {
            // Takes the email from the fragment's args, cast to EmailValidationArgs, and builds a
            // CountryRepository from the view model and that email. It hands this to DbUtil.launch
            // with the view model's scope, without checking the email first.
            case 0:
                EmailValidationFragment email = (EmailValidationFragment) target;
                f_2<Object>[] propertyReferences = EmailValidationFragment.propertyReferences;
                i_2.f(email, "this$0");
                EmailValidationViewModel emailViewModel = (EmailValidationViewModel) email.viewModel.getValue();
                String email2 = ((EmailValidationArgs) email.args.getValue()).email;
                i_2.f(email2, "email");
                DbUtil.launch(DbUtil.scopeOf(emailViewModel), null, new CountryRepository(emailViewModel, email2, null), 3);
                return;
            // Navigates only when the view model's event holds a value; with a null event the
            // click does nothing. The detail destination is built from event.id.
            case 1:
                EventDetailBottomSheetFragment eventDetailBottomSheetFragment = (EventDetailBottomSheetFragment) target;
                f_2<Object>[] delegatedProperties = EventDetailBottomSheetFragment.delegatedProperties;
                i_2.f(eventDetailBottomSheetFragment, "this$0");
                Event event = (Event) eventDetailBottomSheetFragment.getViewModel().event.getValue();
                if (event != null) {
                    Navigator.navigate(eventDetailBottomSheetFragment.Z(), new AppDirections.EventDetail(event.id));
                    return;
                }
                return;
            // Opens the event filter through AnalyticsLogger.navigate with a resource action id
            // and the fragment's helper value, which must be a NavArgs for the cast to hold.
            case 2:
                EventsFilterMapFragment fragment = (EventsFilterMapFragment) target;
                f_2<Object>[] delegates = EventsFilterMapFragment.delegates;
                i_2.f(fragment, "this$0");
                AnalyticsLogger.navigate(R.id.action_eventsFilterMapFragment_to_eventFilterFragment, (NavArgs) fragment.helper.getValue());
                return;
            // Builds ApplyFilterUseCase from the filter view model alone and launches it in that
            // view model's scope. Unlike the profile-editing cases, no input is validated first.
            case 3:
                EventFilterBottomSheetFragment eventFilterBottomSheetFragment = (EventFilterBottomSheetFragment) target;
                f_2<Object>[] delegatedProperties2 = EventFilterBottomSheetFragment.delegatedProperties;
                i_2.f(eventFilterBottomSheetFragment, "this$0");
                EventFilterViewModel viewModel = eventFilterBottomSheetFragment.getViewModel();
                DbUtil.launch(DbUtil.scopeOf(viewModel), null, new ApplyFilterUseCase(viewModel, null), 3);
                return;
            // The row click hands null to onCountrySelected rather than a country taken from the
            // holder.
            case 4:
                CountryViewHolder countryViewHolder = (CountryViewHolder) target;
                int index = CountryViewHolder.DEFAULT_INDEX;
                i_2.f(countryViewHolder, "this$0");
                countryViewHolder.onCountrySelected.k(null);
                return;
            // Unlike case 2, this passes a directions object to navigateSafely instead of a
            // resource id to AnalyticsLogger.navigate. Its arguments null, -1L and false are
            // fixed, so every click opens the filter map with the same values.
            case 5:
                EventsOverviewFragment eventsOverviewFragment = (EventsOverviewFragment) target;
                f_2<Object>[] propertyDelegates5 = EventsOverviewFragment.propertyDelegates;
                i_2.f(eventsOverviewFragment, "this$0");
                NavControllerExtensionsKt.navigateSafely((NavArgs) eventsOverviewFragment.navController.getValue(), new ActionGlobalEventsFilterMapFragment(null, -1L, false));
                return;
            // Runs the holder's callback on the clicking thread; a null callback field throws
            // NullPointerException here.
            case 6:
                ProfileHolder profileHolder = (ProfileHolder) target;
                int index2 = ProfileHolder.index;
                i_2.f(profileHolder, "this$0");
                profileHolder.callback.run();
                return;
            // Goes from explore to the favorites action through the fragment's nav controller.
            case 7:
                ExploreFragment exploreFragment = (ExploreFragment) target;
                i_2.f(exploreFragment, "this$0");
                f_2<Object>[] properties = ExploreFragment.properties;
                AnalyticsLogger.navigate(R.id.action_explore_to_favoritesFragment, exploreFragment.getNavController());
                return;
            // Acts as a back button by calling navigateUp on the fragment's nav controller.
            case 8:
                FollowingFragment followingFragment = (FollowingFragment) target;
                f_2<Object>[] delegatedProperties3 = FollowingFragment.delegatedProperties;
                i_2.f(followingFragment, "this$0");
                followingFragment.getNavController().navigateUp();
                return;
            // Only hands TRUE to the newsletter view model's mutableLoading; this branch starts no
            // job and navigates nowhere itself.
            case 9:
                NewsletterBottomSheetFragment newsletterBottomSheetFragment = (NewsletterBottomSheetFragment) target;
                f_2<Object>[] delegatedProperties4 = NewsletterBottomSheetFragment.delegatedProperties;
                i_2.f(newsletterBottomSheetFragment, "this$0");
                ((NewsletterViewModel) newsletterBottomSheetFragment.viewModel.getValue()).mutableLoading.l(Boolean.TRUE);
                return;
            // Builds ThisIsMeClickedContinuation from the participant view model and launches it
            // in that view model's scope. No precondition is checked before the launch.
            case 10:
                ParticipantDetailBottomSheetFragment participantDetailBottomSheetFragment = (ParticipantDetailBottomSheetFragment) target;
                f_2<Object>[] propertyReferences2 = ParticipantDetailBottomSheetFragment.propertyReferences;
                i_2.f(participantDetailBottomSheetFragment, "this$0");
                ParticipantDetailViewModel viewModel2 = participantDetailBottomSheetFragment.getViewModel();
                DbUtil.launch(DbUtil.scopeOf(viewModel2), null, new ThisIsMeClickedContinuation(viewModel2, null), 3);
                return;
            // Moves from the find screen to the search screen through the fragment's nav
            // controller.
            case 11:
                FindParticipantsFragment findParticipantsFragment = (FindParticipantsFragment) target;
                f_2<Object>[] delegatedProperties5 = FindParticipantsFragment.delegatedProperties;
                i_2.f(findParticipantsFragment, "this$0");
                AnalyticsLogger.navigate(R.id.action_findParticipantsFragment_to_searchParticipantsFragment, findParticipantsFragment.getNavController());
                return;
            // Scrolls the results back to the top. A TopSmoothScroller created from b0() is given
            // targetPosition 0, the first row, and is passed to the recycler's layout manager.
            case 12:
                SearchParticipantsFragment searchParticipantsFragment = (SearchParticipantsFragment) target;
                f_2<Object>[] propertyDelegates2 = SearchParticipantsFragment.propertyDelegates;
                i_2.f(searchParticipantsFragment, "this$0");
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(searchParticipantsFragment.b0());
                topSmoothScroller.targetPosition = 0;
                RecyclerView.LayoutManager layoutManager = searchParticipantsFragment.getBinding().recyclerView.getLayoutManager();
                // A RecyclerView with no layout manager attached returns null here; the click is
                // then ignored instead of throwing.
                if (layoutManager != null) {
                    layoutManager.G0(topSmoothScroller);
                    return;
                }
                return;
            // Goes from the pin code screen to the QR scan action, using requestHelper's value
            // cast to NavArgs.
            case 13:
                FollowPinCodeFragment followPinCodeFragment = (FollowPinCodeFragment) target;
                f_2<Object>[] delegatedProperties6 = FollowPinCodeFragment.delegatedProperties;
                i_2.f(followPinCodeFragment, "this$0");
                AnalyticsLogger.navigate(R.id.action_followPinCodeFragment_to_scanQrFragment, (NavArgs) followPinCodeFragment.requestHelper.getValue());
                return;
            // Routes the click to onSettingsClick on the ProfileViewModel held in the fragment's
            // viewModel delegate.
            case 14:
                AnonymousProfileFragment anonymousProfileFragment = (AnonymousProfileFragment) target;
                f_2<Object>[] propertyDelegates3 = AnonymousProfileFragment.bindingProperties;
                i_2.f(anonymousProfileFragment, "this$0");
                ((ProfileViewModel) anonymousProfileFragment.viewModel.getValue()).onSettingsClick();
                return;
            // Same outcome as case 14, but the view model comes from getViewModel instead of the
            // delegate field.
            case 15:
                GlobalProfileFragment globalProfileFragment = (GlobalProfileFragment) target;
                f_2<Object>[] propertyDelegates4 = GlobalProfileFragment.delegatedProperties;
                i_2.f(globalProfileFragment, "this$0");
                globalProfileFragment.getViewModel().onSettingsClick();
                return;
            // Needs both a profile in mainViewModel's profileLiveData and a participant on that
            // profile; if either is null, nothing is tracked or opened.
            case 16:
                ProfileQrBottomSheetFragment profileQrBottomSheetFragment = (ProfileQrBottomSheetFragment) target;
                f_2<Object>[] delegatedProperties7 = ProfileQrBottomSheetFragment.delegatedProperties;
                i_2.f(profileQrBottomSheetFragment, "this$0");
                Profile profile = (Profile) ((MainViewModel) profileQrBottomSheetFragment.mainViewModel.getValue()).profileLiveData.getValue();
                if (profile != null) {
                    Participant participant = profile.participant;
                    if (participant != null) {
                        // The analytics event is tracked before navigating, tagged
                        // show_qr_click_share_profile with the participant id. That same id then
                        // builds the ProfileQr destination, so the event and the screen always
                        // refer to one participant.
                        ShareAnalytics shareAnalytics = profileQrBottomSheetFragment.getProfileQrViewModel().analytics;
                        shareAnalytics.getClass();
                        AnalyticsEvent event2 = new AnalyticsEvent("show_qr_click_share_profile", new AnalyticsParams.ParticipantIdParam(participant.id));
                        shareAnalytics.analytics.track(event2);
                        AppDirections.ProfileQr profileQr = new AppDirections.ProfileQr(participant.id);
                        Navigator.navigate(profileQrBottomSheetFragment.Z(), profileQr);
                        return;
                    }
                    return;
                }
                return;
            // Exactly one flag is touched per click. With no selectedImage, TRUE goes to
            // mutableEnabled; once an image is chosen, TRUE goes to mutableBusy instead.
            case 17:
                ProfileSetupImageFragment profileSetupImageFragment = (ProfileSetupImageFragment) target;
                ProfileSetupImageFragment.Companion companion = ProfileSetupImageFragment.Companion;
                i_2.f(profileSetupImageFragment, "this$0");
                ProfileSetupImageViewModel imageViewModel = profileSetupImageFragment.getImageViewModel();
                if (imageViewModel.selectedImage.getValue() == null) {
                    imageViewModel.mutableEnabled.l(Boolean.TRUE);
                    return;
                } else {
                    imageViewModel.mutableBusy.l(Boolean.TRUE);
                    return;
                }
            // Always picks SUPPORTER, whatever role the view model currently holds.
            case 18:
                ProfileSetupRoleFragment profileSetupRoleFragment = (ProfileSetupRoleFragment) target;
                ProfileSetupRoleFragment.Companion companion2 = ProfileSetupRoleFragment.Companion;
                i_2.f(profileSetupRoleFragment, "this$0");
                ProfileSetupRoleViewModel viewModel3 = profileSetupRoleFragment.getViewModel();
                ProfileRole role = ProfileRole.SUPPORTER;
                i_2.f(role, "role");
                viewModel3.mutableRole.l(role);
                return;
            // The value of nextEnabled chooses one of two paths. One advances the shared setup
            // view model, passing isLastPage. The other clears focus from the number field and
            // then calls the start-number view model's own onNextClicked.
            case 19:
                ProfileSetupStartNumberFragment profileSetupStartNumberFragment = (ProfileSetupStartNumberFragment) target;
                ProfileSetupStartNumberFragment.Companion companion3 = ProfileSetupStartNumberFragment.companion;
                i_2.f(profileSetupStartNumberFragment, "this$0");
                if (i_2.a(profileSetupStartNumberFragment.getStartNumberViewModel().nextEnabled.getValue(), Boolean.TRUE)) {
                    ((ProfileSetupViewModel) profileSetupStartNumberFragment.setupViewModel.getValue()).onNextClicked((Boolean) profileSetupStartNumberFragment.isLastPage.getValue());
                    return;
                } else {
                    ((AppCompatEditText) profileSetupStartNumberFragment.getBinding().numberField.editText).clearFocus();
                    profileSetupStartNumberFragment.getStartNumberViewModel().onNextClicked();
                    return;
                }
            // The two calls run in this order: navigateUp on the object from getPermissions closes
            // the current destination, and then the global selfie action is navigated on that same
            // object.
            case 20:
                RaceFinishDialogFragment raceFinishDialogFragment = (RaceFinishDialogFragment) target;
                f_2<Object>[] delegates2 = RaceFinishDialogFragment.delegates;
                i_2.f(raceFinishDialogFragment, "this$0");
                raceFinishDialogFragment.getPermissions().navigateUp();
                AnalyticsLogger.navigate(R.id.action_global_selfie, raceFinishDialogFragment.getPermissions());
                return;
            // Asks before resetting. The dialog shows the reset icon, title and message. Only the
            // OK button gets a listener, a DialogConfirmListener built with 3 and this fragment;
            // cancel gets no listener.
            case 21:
                Fragment rankingFilterFragment = (RankingFilterFragment) target;
                f_2<Object>[] delegatedProperties8 = RankingFilterFragment.delegatedProperties;
                i_2.f(rankingFilterFragment, "this$0");
                ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(rankingFilterFragment.b0());
                confirmDialogBuilder.setIcon(R.drawable.ic_reset, null);
                confirmDialogBuilder.setTitle(R.string.ranking_filters_reset_title);
                confirmDialogBuilder.setMessage(R.string.ranking_filters_reset_message);
                confirmDialogBuilder.setPositiveButton(R.string.general_ok, new DialogConfirmListener(3, rankingFilterFragment));
                confirmDialogBuilder.setNegativeButton(R.string.general_cancel);
                confirmDialogBuilder.show();
                return;
            // Acts as a back button by calling navigateUp on the fragment's nav controller.
            case 22:
                SettingsEditProfileFragment settingsEditProfileFragment = (SettingsEditProfileFragment) target;
                f_2<Object>[] kPropertyArray = SettingsEditProfileFragment.PROPERTIES;
                i_2.f(settingsEditProfileFragment, "this$0");
                settingsEditProfileFragment.getNavController().navigateUp();
                return;
            // Acts as a gate on avatar. If avatar is null, the country-required string id goes
            // into mutableGenderError and z stays false, so SubmitEmailUseCase is never launched.
            // Otherwise the error is reset with null and the job starts.
            case 23:
                SettingsEditProfileCountryFragment settingsEditProfileCountryFragment = (SettingsEditProfileCountryFragment) target;
                f_2<Object>[] delegatedProperties9 = SettingsEditProfileCountryFragment.delegatedProperties;
                i_2.f(settingsEditProfileCountryFragment, "this$0");
                SettingsEditProfileViewModel viewModel4 = settingsEditProfileCountryFragment.getViewModel();
                boolean z = true;
                if (viewModel4.avatar.getValue() == null) {
                    viewModel4.mutableGenderError.l(Integer.valueOf(R.string.settings_edit_profile_country_required));
                    z = false;
                } else {
                    viewModel4.mutableGenderError.l(null);
                }
                if (z) {
                    DbUtil.launch(DbUtil.scopeOf(viewModel4), null, new SubmitEmailUseCase(viewModel4, null), 3);
                    return;
                }
                return;
            // Acts as a back button by calling navigateUp on navArgs' value.
            case 24:
                SettingsEditProfileDateOfBirthFragment settingsEditProfileDateOfBirthFragment = (SettingsEditProfileDateOfBirthFragment) target;
                f_2<Object>[] properties2 = SettingsEditProfileDateOfBirthFragment.properties;
                i_2.f(settingsEditProfileDateOfBirthFragment, "this$0");
                ((NavArgs) settingsEditProfileDateOfBirthFragment.navArgs.getValue()).navigateUp();
                return;
            case 25:
                SettingsEditProfileEmailFragment settingsEditProfileEmailFragment = (SettingsEditProfileEmailFragment) target;
                f_2<Object>[] properties3 = SettingsEditProfileEmailFragment.delegatedProperties;
                i_2.f(settingsEditProfileEmailFragment, "this$0");
                SettingsEditProfileViewModel viewModel5 = settingsEditProfileEmailFragment.getViewModel();
                boolean z2 = true;
                // The value is read afresh for each check and cast both to CharSequence and to
                // String, so the stored value has to be a String for both casts to succeed.
                if (((CharSequence) viewModel5.mutableEmail.getValue()) == null || ((CharSequence) viewModel5.mutableEmail.getValue()).length() == 0) {
                    viewModel5.mutableEmailError.l(Integer.valueOf(R.string.register_email_error_required));
                    z2 = false;
                } else if (((String) viewModel5.mutableEmail.getValue()) == null || !Patterns.EMAIL_ADDRESS.matcher((CharSequence) viewModel5.mutableEmail.getValue()).matches()) {
                    viewModel5.mutableEmailError.l(Integer.valueOf(R.string.register_email_error_invalid));
                    z2 = false;
                } else {
                    viewModel5.mutableEmailError.l(null);
                }
                if (z2) {
                    DbUtil.launch(DbUtil.scopeOf(viewModel5), null, new UpdateEmailJob(viewModel5, null), 3);
                    return;
                }
                return;
            case 26:
                // Acts as a back button by calling navigateUp on navArgs' value, like case 24.
                SettingsEditProfileGenderFragment settingsEditProfileGenderFragment = (SettingsEditProfileGenderFragment) target;
                f_2<Object>[] delegatedProperties10 = SettingsEditProfileGenderFragment.delegatedProperties;
                i_2.f(settingsEditProfileGenderFragment, "this$0");
                ((NavArgs) settingsEditProfileGenderFragment.navArgs.getValue()).navigateUp();
                return;
            // Both names are checked on every click, even when the first fails, so each field's
            // error is set or reset each time. For example, first name "Ann" with an empty last
            // name stores [true, false], which blocks UpdateNameJob and shows only the last-name
            // error.
            case 27:
                SettingsEditProfileNameFragment settingsEditProfileNameFragment = (SettingsEditProfileNameFragment) target;
                f_2<Object>[] propertyDelegates7 = SettingsEditProfileNameFragment.propertyDelegates;
                i_2.f(settingsEditProfileNameFragment, "this$0");
                SettingsEditProfileViewModel viewModel6 = settingsEditProfileNameFragment.getViewModel();
                Boolean[] boolArr = new Boolean[2];
                boolean z3 = true;
                if (((CharSequence) viewModel6.mutableFirstName.getValue()) == null || ((CharSequence) viewModel6.mutableFirstName.getValue()).length() == 0) {
                    viewModel6.mutableFirstNameError.l(Integer.valueOf(R.string.register_first_name_error_required));
                    z3 = false;
                } else {
                    viewModel6.mutableFirstNameError.l(null);
                }
                boolArr[0] = z3;
                boolean z4 = true;
                if (((CharSequence) viewModel6.mutableLastName.getValue()) == null || ((CharSequence) viewModel6.mutableLastName.getValue()).length() == 0) {
                    viewModel6.mutableLastNameError.l(Integer.valueOf(R.string.register_last_name_error_required));
                    z4 = false;
                } else {
                    viewModel6.mutableLastNameError.l(null);
                }
                boolArr[1] = z4;
                // The job is launched only when the list built from boolArr contains no FALSE,
                // meaning both checks passed.
                if (!DbUtil.toList(boolArr).contains(Boolean.FALSE)) {
                    DbUtil.launch(DbUtil.scopeOf(viewModel6), null, new UpdateNameJob(viewModel6, null), 3);
                    return;
                }
                return;
            // Uses the same two-slot pattern as case 27, applied to mutablePhone and mutableCity
            // with the change-password error strings. Each must be non-empty and reach at least 6
            // characters after trimming, and both are always checked before UpdatePasswordJob can
            // start.
            case 28:
                SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment = (SettingsEditProfilePasswordFragment) target;
                f_2<Object>[] properties4 = SettingsEditProfilePasswordFragment.propertyDelegates;
                i_2.f(settingsEditProfilePasswordFragment, "this$0");
                SettingsEditProfileViewModel viewModel7 = settingsEditProfilePasswordFragment.getViewModel();
                Boolean[] boolArr2 = new Boolean[2];
                boolean z5 = true;
                if (((CharSequence) viewModel7.mutablePhone.getValue()) == null || ((CharSequence) viewModel7.mutablePhone.getValue()).length() == 0) {
                    viewModel7.mutablePhoneError.l(Integer.valueOf(R.string.change_password_current_error_required));
                    z5 = false;
                } else {
                    String d3 = viewModel7.mutablePhone.getValue();
                    i_2.c(d3);
                    // getTrimmedLength ignores leading and trailing whitespace. For example, "
                    // abc12 " counts as 5 and fails the minimum, while "abc123" counts as 6 and
                    // passes.
                    if (TextUtils.getTrimmedLength((CharSequence) d3) < 6) {
                        viewModel7.mutablePhoneError.l(Integer.valueOf(R.string.change_password_current_error_min_6_chars));
                        z5 = false;
                    } else {
                        viewModel7.mutablePhoneError.l(null);
                    }
                }
                boolArr2[0] = z5;
                boolean z6 = true;
                if (((CharSequence) viewModel7.mutableCity.getValue()) == null || ((CharSequence) viewModel7.mutableCity.getValue()).length() == 0) {
                    viewModel7.mutableCityError.l(Integer.valueOf(R.string.change_password_new_error_required));
                    z6 = false;
                } else {
                    String d13 = viewModel7.mutableCity.getValue();
                    i_2.c(d13);
                    // Same 6-character trimmed minimum as the first field, reported through
                    // mutableCityError with its own min-6 string.
                    if (TextUtils.getTrimmedLength((CharSequence) d13) < 6) {
                        viewModel7.mutableCityError.l(Integer.valueOf(R.string.change_password_new_error_min_6_chars));
                        z6 = false;
                    } else {
                        viewModel7.mutableCityError.l(null);
                    }
                }
                boolArr2[1] = z6;
                if (!DbUtil.toList(boolArr2).contains(Boolean.FALSE)) {
                    DbUtil.launch(DbUtil.scopeOf(viewModel7), null, new UpdatePasswordJob(viewModel7, null), 3);
                    return;
                }
                return;
            // Reached by every actionId outside 0 to 28. It hands PARTICIPANT to the edit-profile
            // view model's mutableRole, mirroring case 18, which hands SUPPORTER to the setup view
            // model.
            default:
                SettingsEditProfileRoleFragment settingsEditProfileRoleFragment = (SettingsEditProfileRoleFragment) target;
                f_2<Object>[] propertyDelegates6 = SettingsEditProfileRoleFragment.bindingPropertyRefs;
                i_2.f(settingsEditProfileRoleFragment, "this$0");
                SettingsEditProfileViewModel editProfileViewModel = settingsEditProfileRoleFragment.getEditProfileViewModel();
                ProfileRole role2 = ProfileRole.PARTICIPANT;
                editProfileViewModel.mutableRole.l(role2);
                return;
        }
    }
}
