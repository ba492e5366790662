/*
 * Acts as the view model component that the view-model factory asks for its map of providers. Each
 * listed view model name maps to a Provider that, when called, loads the class by name and builds
 * it through a ComponentResolver over the singleton component. The resolver is given this
 * component's saved state handle, so a constructor argument of type SavedStateHandle receives that
 * handle. Other arguments come from the singleton component's Provider fields, or are constructed
 * in turn. Nothing is loaded or built until a provider's get() runs.
 */
package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.viewmodel.HiltViewModelFactory
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider

/**
 * The view model component: maps each view model class (by name) to its constructor, whose
 * arguments come from the singleton component's providers (ComponentResolver), the saved state
 * handle being this component's own.
 */
class ViewModelMapFactory(
    @JvmField val singletonComponent: GeneratedComponent,
    @JvmField val retainedComponent: GeneratedComponent?,
    @JvmField val savedStateHandle: SavedStateHandle,
) : ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelMapEntryPoint {

    /**
     * The map is built afresh on every call. A name whose class can't be loaded fails only when
     * its provider's get() runs, with Class.forName throwing ClassNotFoundException, and not when
     * the map is made.
     */
    override fun getViewModelProviders(): Map<String, Provider<ViewModel>> {
        // One resolver is shared by every provider of this map, so each view model built from it
        // sees the same savedStateHandle. The resolver keeps no cache, so it holds nothing between
        // builds beyond the two values it was given.
        val resolver = ComponentResolver(singletonComponent, savedStateHandle)
        // associateWith keys the map by the name string itself: "...article.ArticleViewModel" maps
        // to a provider that loads that class, resolves its constructor arguments and casts the
        // result to ViewModel. A listed class that isn't a ViewModel throws ClassCastException at
        // get().
        return VIEW_MODELS.associateWith { name -> Provider { resolver.get(Class.forName(name)) as ViewModel } }
    }

    /**
     * VIEW_MODELS is read here and by ViewModelComponentBuilder.getClassNames, so the names
     * offered and the names that can be built come from the same set. Because the set is made with
     * setOf, a name written more than once is kept only once, and iteration follows the order in
     * which each name first appears.
     */
    companion object {
        /** Every view model the app builds through the component (the sign-in part's are Koin's). */
        @JvmField
        val VIEW_MODELS: Set<String> = setOf(
        "nu.veldezo.event_core.feature.article.ArticleViewModel",
        "nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogViewModel",
        "nu.veldezo.event_core.feature.contact.ContactViewModel",
        "nu.veldezo.event_core.feature.country_list.CountryListViewModel",
        "nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel",
        "nu.veldezo.event_core.feature.event_detail.EventDetailViewModel",
        "nu.veldezo.event_core.feature.explore.ExploreViewModel",
        "nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel",
        "nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel",
        "nu.veldezo.event_core.feature.events_list.EventsListViewModel",
        "nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel",
        "nu.veldezo.event_core.feature.events_search.SearchEventsViewModel",
        "nu.veldezo.event_core.feature.following.FollowingViewModel",
        "nu.veldezo.event_core.feature.main.MainViewModel",
        "nu.veldezo.event_core.feature.newsletter.NewsletterViewModel",
        "nu.veldezo.event_core.feature.notifications.NotificationsViewModel",
        "nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel",
        "nu.veldezo.event_core.feature.participants.FindParticipantsViewModel",
        "nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel",
        "nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel",
        "nu.veldezo.event_core.feature.profile.ProfileViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel",
        "nu.veldezo.event_core.feature.profile.setup.SetupStartNumberViewModel",
        "nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel",
        "nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel",
        "nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel",
        "nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel",
        "nu.veldezo.event_core.feature.program.ProgramViewModel",
        "nu.veldezo.event_core.feature.qr.ScanQrViewModel",
        "nu.veldezo.event_core.feature.profile.ProfileViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel",
        "nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel",
        "nu.veldezo.event_core.feature.profile.setup.SetupStartNumberViewModel",
        "nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel",
        "nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel",
        "nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel",
        "nu.veldezo.event_core.feature.race_list.RaceListViewModel",
        "nu.veldezo.event_core.feature.ranking.RankingViewModel",
        "nu.veldezo.event_core.feature.ranking.SearchRankingViewModel",
        "nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel",
        "nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel",
        "nu.veldezo.event_core.feature.selfie.SelfieViewModel",
        "nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel",
        "nu.veldezo.event_core.feature.settings.SettingsViewModel",
        "nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel",
        "nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel",
        "nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesViewModel",
        "nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel",
        "nu.veldezo.event_core.feature.settings.units.SettingsUnitsViewModel",
        "nu.veldezo.event_core.feature.share_result.ShareResultViewModel",
        "nu.veldezo.event_core.feature.shortcut.ShortcutListViewModel",
        "nu.veldezo.event_core.feature.shortcut.ShortcutViewModel",
        "nu.veldezo.event_core.feature.sponsor.SponsorViewModel",
        "nu.veldezo.event_core.feature.timeline.TimelineViewModel",
        "nu.veldezo.event_core.feature.timetable.TimetableViewModel",
        "nu.veldezo.event_core.feature.tracking.GpsTrackingViewModel",
        "nu.veldezo.event_core.feature.tracking.TrackingViewModel",
        "nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel",
        )
    }
}
