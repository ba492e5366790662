/*
 * Builds the app's object graph. Every provider field set in the constructor wraps a
 * SwitchingProvider, whose id selects one build recipe, and DoubleCheck turns that recipe into a
 * lazily created, cached singleton. Nothing is built until a get() call. The first such call walks
 * the dependency chain through the other fields, so one Moshi, one OkHttp client and one Room
 * database are shared by every Retrofit service, DAO and repository. Services come from one of two
 * Retrofit instances, DAOs from the single EventDatabase, and repositories combine both.
 * injectApplication pulls three of these singletons into the application object, and the child
 * builders receive this component so they reuse the same graph.
 */
package app.di;

import android.app.Application;

import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin;
import com.chuckerteam.chucker.api.ChuckerInterceptor;
import com.squareup.moshi.adapters.EnumJsonAdapter;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;
import dagger.hilt.android.internal.Contexts;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Set;

import app.database.ParticipantsUpdater;
import app.database.TrackDao;
import app.database.PoiCacheDao;
import app.database.ShortcutDao;
import app.database.GpsTrackingDao;
import app.database.ResultDao;
import app.database.ProfileDao;
import app.database.NotificationCacheDao;
import app.database.TimelineDao;
import app.database.RaceDao;
import app.database.ParticipantDao;
import app.database.TimetableDao;
import app.database.RankingsCacheDao;
import app.database.FavouriteDao;
import app.database.LivePassingDao;
import app.database.RaceRankingDao;
import app.database.CheckpointDao;
import app.database.AnonymousSettingsDao;
import app.database.ArticleDao;
import app.database.ContactDao;
import app.database.EventDao;
import app.database.EventFilterDao;
import app.database.EventsOverviewDao;
import app.database.RankingFilterDao;

import app.repository.ArticleRepository;
import app.repository.CheckpointRepository;
import app.repository.ContactRepository;
import app.repository.CountryRepository;
import app.repository.NotificationsRepository;
import app.repository.RankingRepository;
import app.repository.EventFilterRepository;
import app.repository.ParticipantsRepository;
import app.repository.EventRepository;
import app.repository.SelfieRepository;
import app.repository.SettingsRepository;
import app.repository.ProfileRepository;
import app.repository.ShortcutRepository;
import app.repository.SponsorRepository;
import app.repository.TimelineRepository;
import app.repository.LivePassingRepository;
import app.repository.PushTokenRepository;
import app.repository.RaceRepository;
import app.repository.TimetableRepository;

import app.service.ArticleService;
import app.service.ContactService;
import app.service.CountryService;
import app.service.EventService;
import app.service.GpsTrackingService;
import app.service.LivePassingService;
import app.service.NotificationService;
import app.service.ParticipantService;
import app.service.ProfileService;
import app.service.PushTokenService;
import app.service.RaceService;
import app.service.RankingService;
import app.service.SelfieService;
import app.service.SettingsService;
import app.service.ShortcutService;
import app.service.SponsorService;
import app.service.TimelineService;
import app.service.TimetableService;

import com.squareup.moshi.Moshi;

import db.AnalyticsTracker;
import app.bridge.AppConfigBridge;
import app.config.AppConfig;
import geojson.GeoJsonAdapterFactory;
import app.json.StandardAdapterFactory;
import app.json.JsonAdapterFactory;
import app.converter.ApiConverterFactory;
import app.interceptor.TokenInterceptor;
import app.typeconverter.GenderConverter;
import app.converters.Converters;
import sportid.network.HeaderInterceptor;
import sportid.network.SportIdAuthenticator;

import nl.darkbyte.country_data.moshi.CountryAdapter;

import nu.veldezo.event_core.data.db.EventDatabase;
import nu.veldezo.event_core.data.model.DynamicOverlayType;
import nu.veldezo.event_core.data.model.Icon;
import nu.veldezo.event_core.data.model.PassingTriggerType;
import nu.veldezo.event_core.data.model.RankingStatus;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.TimingLoopType;
import nu.veldezo.event_core.data.moshi.DurationAdapter;
import nu.veldezo.event_core.data.moshi.LocalDateAdapter;
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter;
import nu.veldezo.event_core.global.Feature;
import nu.veldezo.eventapp.EventApplication;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;
import okhttp3.Interceptor;
import okhttp3.internal.Util;
import java.util.List;

/**
 * The overrides below hand out child builders and fill the application object. All shared state
 * lives in the provider fields, which are public and non-final, so reassigning one after
 * construction changes what every later lookup through it returns.
 */
public final class AppComponent extends ViewModelComponentBase {
    /**
     * Points at this same instance. The builder methods pass it on, so child components read the
     * singleton providers stored here instead of creating their own.
     */
    public final AppComponent self;
    /**
     * Source of the application Context. Cases 3, 7 and 9 turn it into an Application through
     * Contexts.getApplication before using it.
     */
    public final ApplicationContextModule appModule;
    /**
     * One Moshi instance, read by the Retrofit converters (cases 6 and 48), the Room type
     * converters (case 9), EventRepository (case 15) and the application object. All of them
     * therefore parse JSON with the same adapters and enum fallbacks.
     */
    public Provider<Moshi> moshiProvider;
    /**
     * Filled by case 1. Case 7 reads the event id from it, cases 6 and 48 read base URLs from it,
     * and case 49 hands it to PushTokenRepository.
     */
    public Provider<AppConfigBridge> configurationProvider;
    /**
     * A single plugin instance. injectApplication stores it on the application, and case 7
     * installs it as the event listener of the HTTP client.
     */
    public Provider<BugsnagOkHttpPlugin> bugsnagPlugin_With_AppConfigurationProvider;
    /**
     * Filled by case 3. None of the other cases in this component reads it.
     */
    public Provider<AnalyticsTracker> bindsAnalyticsTracker_With_FirebaseAnalyticsProvider;
    /**
     * The single HTTP client behind both Retrofit instances. The interceptors and authenticator
     * set in case 7 therefore apply to main API calls and GPS calls alike.
     */
    public Provider<OkHttpClient> bind_OkHttpClient_With_SPORT_ID_AuthProvider;
    /**
     * Retrofit for the main API (case 6). Every service is created from it except
     * GpsTrackingService.
     */
    public Provider<Retrofit> retrofitProvider;
    public Provider<ArticleService> articleServiceProvider;
    /**
     * Opened lazily on the first DAO request. Every DAO provider reads this field, so all DAOs
     * share one Room database and one connection setup.
     */
    public Provider<EventDatabase> eventDatabase_With_AppContextProvider;
    public Provider<ArticleDao> articleDaoProvider;
    public Provider<ArticleRepository> articleRepositoryProvider;
    public Provider<ContactService> contactService_With_RetrofitProvider;
    public Provider<ContactDao> contactDaoProvider;
    public Provider<ContactRepository> contactRepositoryProvider;
    public Provider<CountryService> countryServiceProvider;
    public Provider<CountryRepository> countryRepositoryProvider;
    public Provider<EventService> eventServiceProvider;
    public Provider<EventDao> eventDaoProvider;
    public Provider<EventsOverviewDao> eventsOverviewDaoProvider;
    public Provider<FavouriteDao> favouriteDaoProvider;
    public Provider<EventRepository> eventRepositoryProvider;
    public Provider<ParticipantService> participantServiceProvider;
    public Provider<ParticipantDao> participantDaoProvider;
    /**
     * Case 23 takes this from database.participantsUpdater(), like the DAOs, although its type is
     * not named as a DAO.
     */
    public Provider<ParticipantsUpdater> participantsUpdaterProvider;
    public Provider<LivePassingDao> livePassingDao_With_DIProvider;
    public Provider<GpsTrackingDao> gpsTrackingDao_With_DIProvider;
    /**
     * Case 20 builds the repository from five other providers, so its first get() can open both
     * the network stack and the database.
     */
    public Provider<ParticipantsRepository> bind_ParticipantRepository_With_DIProvider;
    public Provider<RaceService> raceServiceProvider;
    public Provider<RaceDao> raceDaoProvider;
    public Provider<PoiCacheDao> poiCacheDaoProvider;
    public Provider<RaceRepository> raceRepositoryProvider;
    public Provider<EventFilterDao> eventFilterDaoProvider;
    public Provider<EventFilterRepository> eventFilterRepositoryProvider;
    public Provider<TrackDao> trackDaoProvider;
    public Provider<ShortcutDao> shortcutDaoProvider;
    public Provider<ShortcutService> bind_ShortcutService_With_DIProvider;
    public Provider<ShortcutRepository> shortcutRepositoryProvider;
    public Provider<NotificationService> notificationServiceProvider;
    public Provider<NotificationCacheDao> notificationCacheDaoProvider;
    public Provider<NotificationsRepository> notificationRepositoryProvider;
    public Provider<ProfileService> profileServiceProvider;
    public Provider<ProfileDao> profileDaoProvider;
    public Provider<AnonymousSettingsDao> anonymousSettingsDaoProvider;
    public Provider<ProfileRepository> profileRepositoryProvider;
    /**
     * Case 44 resolves this from database.checkpointDao().
     */
    public Provider<CheckpointDao> checkpointsDaoProvider;
    public Provider<CheckpointRepository> checkpointRepositoryProvider;
    public Provider<LivePassingService> livePassingServiceProvider;
    /**
     * Despite its name, this holds a second Retrofit (case 48) pointed at the GPS base URL. Only
     * case 47 reads it.
     */
    public Provider<Retrofit> gpsTrackingService_With_RetrofitProvider;
    public Provider<GpsTrackingService> gpsTrackingServiceProvider;
    public Provider<LivePassingRepository> livePassingRepositoryProvider;
    public Provider<PushTokenService> pushTokenServiceProvider;
    public Provider<PushTokenRepository> pushTokenRepositoryProvider;
    public Provider<SettingsService> settingsServiceProvider;
    public Provider<SettingsRepository> settingsRepositoryProvider;
    public Provider<TimelineDao> timelineDaoProvider;
    public Provider<TimelineService> timelineServiceProvider;
    public Provider<TimelineRepository> timelineRepositoryProvider;
    public Provider<RankingService> rankingServiceProvider;
    /**
     * Case 58 resolves this from database.rankingsDao().
     */
    public Provider<RaceRankingDao> rankingsDaoProvider;
    /**
     * Case 59 resolves this from database.favouriteRankingDao(), and the result is typed here as
     * RankingsCacheDao.
     */
    public Provider<RankingsCacheDao> rankingsCacheDaoProvider;
    /**
     * Case 60 resolves this from database.rankingDao(), and the result is typed here as
     * RankingFilterDao.
     */
    public Provider<RankingFilterDao> rankingDaoProvider;
    public Provider<RankingRepository> rankingRepositoryProvider;
    public Provider<SponsorService> bind_SponsorService_With_DIProvider;
    public Provider<ResultDao> resultDaoProvider;
    public Provider<SponsorRepository> sponsorRepositoryProvider;
    public Provider<SelfieService> selfieServiceProvider;
    public Provider<SelfieRepository> selfieRepositoryProvider;
    public Provider<TimetableService> timetableServiceProvider;
    public Provider<TimetableDao> timetableDaoProvider;
    public Provider<TimetableRepository> timetableRepositoryProvider;

    /**
     * Only stores providers and builds no binding, because SwitchingProvider.get() runs on the
     * first get() of each DoubleCheck. That is why ids can be assigned out of order (7 before 6)
     * and why a recipe can depend on a field assigned further down. By the time any get() runs,
     * the constructor has finished and every field is set. A get() issued inside this constructor
     * would read fields that are still null.
     */
    public AppComponent(ApplicationContextModule appModule) {
        this.self = this;
        this.appModule = appModule;
        // DoubleCheck returns the first result on every later call and creates it under a lock.
        // Each id below is therefore built at most once per component, even when several threads
        // request it at the same moment.
        this.moshiProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 0));
        this.configurationProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 1));
        this.bugsnagPlugin_With_AppConfigurationProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 2));
        this.bindsAnalyticsTracker_With_FirebaseAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 3));
        // Ids 6 and 7 are wired independently. The Retrofit recipe fetches the client through this
        // field at build time, not at assignment time.
        this.bind_OkHttpClient_With_SPORT_ID_AuthProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 7));
        this.retrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 6));
        this.articleServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 5));
        this.eventDatabase_With_AppContextProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 9));
        this.articleDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 8));
        // Worked trace of the first articleRepositoryProvider.get(). It runs id 4, which needs id
        // 5 (ArticleService). Id 5 needs id 6 (Retrofit), which builds id 7 (OkHttpClient, needing
        // ids 1 and 2) and id 0 (Moshi). Id 4 then needs id 8, which opens the database through id
        // 9 and reuses the cached Moshi. A later ContactRepository request reuses the cached
        // Retrofit and database.
        this.articleRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 4));
        this.contactService_With_RetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 11));
        this.contactDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 12));
        this.contactRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 10));
        this.countryServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 14));
        this.countryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 13));
        this.eventServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 16));
        this.eventDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 17));
        this.eventsOverviewDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 18));
        this.favouriteDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 19));
        this.eventRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 15));
        this.participantServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 21));
        this.participantDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 22));
        this.participantsUpdaterProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 23));
        this.livePassingDao_With_DIProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 24));
        this.gpsTrackingDao_With_DIProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 25));
        // The participant repository is id 20, and ids 21 to 25 are its inputs. Several of those
        // inputs are also read by later repositories, which then receive the same cached objects.
        this.bind_ParticipantRepository_With_DIProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 20));
        this.raceServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 27));
        this.raceDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 28));
        this.poiCacheDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 29));
        this.raceRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 26));
        this.eventFilterDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 31));
        this.eventFilterRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 30));
        this.trackDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 33));
        this.shortcutDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 34));
        this.bind_ShortcutService_With_DIProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 35));
        this.shortcutRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 32));
        this.notificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 37));
        this.notificationCacheDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 38));
        this.notificationRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 36));
        this.profileServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 40));
        this.profileDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 41));
        this.anonymousSettingsDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 42));
        this.profileRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 39));
        this.checkpointsDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 44));
        this.checkpointRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 43));
        this.livePassingServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 46));
        // Uses its own id, distinct from retrofitProvider's 6, so the GPS Retrofit is a separate
        // singleton with its own base URL and converter list.
        this.gpsTrackingService_With_RetrofitProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 48));
        this.gpsTrackingServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 47));
        this.livePassingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 45));
        this.pushTokenServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 50));
        this.pushTokenRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 49));
        this.settingsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 52));
        this.settingsRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 51));
        this.timelineDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 54));
        this.timelineServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 55));
        this.timelineRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 53));
        this.rankingServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 57));
        this.rankingsDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 58));
        this.rankingsCacheDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 59));
        // Ids 57 to 60 feed the ranking repository (id 56). Three of them are database accessors
        // whose field names differ from the accessor each one calls.
        this.rankingDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 60));
        this.rankingRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 56));
        this.bind_SponsorService_With_DIProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 62));
        this.resultDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 63));
        this.sponsorRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 61));
        this.selfieServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 65));
        this.selfieRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 64));
        this.timetableServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 67));
        this.timetableDaoProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 68));
        // The last id in use is 68. SwitchingProvider.get() has a case for each id from 0 to 68.
        this.timetableRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<>(this, 66));
    }

    /**
     * The child builder receives this component, so everything it resolves comes from these same
     * cached providers and not from fresh copies.
     */
    @Override
    public final ViewModelComponentBuilder createViewModelBuilder() {
        return new ViewModelComponentBuilder(this.self);
    }

    @Override
    public final Set<Boolean> getEmptyFlags() {
        // Returns the shared immutable empty set from Collections. Callers must not add to it,
        // because that throws UnsupportedOperationException.
        return Collections.emptySet();
    }

    @Override
    public final FragmentComponentBuilder createFragmentBuilder() {
        // Like the view model builder, this gives fragment-level components access to the same
        // application-wide singletons.
        return new FragmentComponentBuilder(this.self);
    }

    /**
     * Must run before the application reads its moshi, configuration or bugsnagPlugin fields. Each
     * get() here builds its singleton on first use, so the application later holds the very
     * instances that the HTTP client and Retrofit use.
     */
    @Override
    public final void injectApplication(EventApplication application) {
        // If this is the first Moshi request, it is built here and cached, and Retrofit and Room
        // later receive this same object.
        application.moshi = this.moshiProvider.get();
        application.configuration = this.configurationProvider.get();
        // This is the same plugin object that case 7 returns from the event listener factory for
        // every HTTP call.
        application.bugsnagPlugin = this.bugsnagPlugin_With_AppConfigurationProvider.get();
    }

    // Builds the binding selected by its index.
    public static final class SwitchingProvider<T> implements Provider<T> {
        /**
         * Back-reference used inside get() to reach the other provider fields, so dependencies
         * resolve through their cached singletons and not through new SwitchingProviders.
         */
        public final AppComponent component;
        /**
         * Selects the case in get(). Values 0 to 68 are handled, and any other value throws an
         * AssertionError on the first get(), not at construction.
         */
        public final int id;

        public SwitchingProvider(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        /**
         * Each case creates a new object or asks a library for one. Caching is left to the
         * DoubleCheck wrapper, so calling get() on a bare SwitchingProvider builds again every
         * time. The unchecked cast to T holds only because the constructor pairs each id with a
         * field of the matching type.
         */
        @Override
        public final T get() {
            switch (this.id) {
                case 0: {
                    // Moshi consults the adapters and factories added here in the order added,
                    // before its built-in adapters. The project factories therefore take
                    // precedence for any type they claim, and an earlier entry shadows a later one
                    // for the same type.
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.add(new StandardAdapterFactory());
                    builder.add(new LocalDateAdapter());
                    builder.add(new ZonedDateTimeAdapter());
                    builder.add(new DurationAdapter());
                    builder.add(new GeoJsonAdapterFactory());
                    builder.add(new CountryAdapter());
                    // Unknown enum names in JSON decode to the fallback instead of throwing. For
                    // Icon the fallback is null, so an unrecognized icon name becomes null, while
                    // a sport name not among Sport's constants becomes Sport.UNKNOWN. nullSafe()
                    // lets a JSON null through as null without reaching the enum adapter.
                    builder.add(Icon.class, EnumJsonAdapter.create(Icon.class).withUnknownFallback(null).nullSafe());
                    builder.add(Sport.class, EnumJsonAdapter.create(Sport.class).withUnknownFallback(Sport.UNKNOWN).nullSafe());
                    builder.add(DynamicOverlayType.class, EnumJsonAdapter.create(DynamicOverlayType.class).withUnknownFallback(DynamicOverlayType.TRACX).nullSafe());
                    builder.add(TimingLoopType.class, EnumJsonAdapter.create(TimingLoopType.class).withUnknownFallback(TimingLoopType.SPLIT).nullSafe());
                    builder.add(PassingTriggerType.class, EnumJsonAdapter.create(PassingTriggerType.class).withUnknownFallback(PassingTriggerType.TIMELINE).nullSafe());
                    builder.add(Feature.class, EnumJsonAdapter.create(Feature.class).withUnknownFallback(Feature.UNKNOWN).nullSafe());
                    builder.add(RankingStatus.class, EnumJsonAdapter.create(RankingStatus.class).withUnknownFallback(RankingStatus.UNOFFICIAL).nullSafe());
                    // Reads and writes java.util.Date fields as RFC 3339 timestamp strings. The
                    // nullSafe wrapper maps JSON null to a null Date.
                    builder.add(Date.class, new Rfc3339DateJsonAdapter().nullSafe());
                    return (T) builder.build();
                }
                case 1:
                    // A new config object each time this recipe runs. DoubleCheck keeps the first
                    // one, so the event id and base URLs read by cases 6, 7 and 48 come from that
                    // instance.
                    return (T) new AppConfig();
                case 2:
                    return (T) new BugsnagOkHttpPlugin();
                case 3: {
                    // Resolves the Application from the module's Context. Preconditions throws if
                    // none is found, and the Kotlin intrinsic throws if getInstance returns null.
                    Application application = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                    Preconditions.checkNotNullFromProvides(application);
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
                    Intrinsics.checkNotNullExpressionValue(instance, "getInstance(application)");
                    return (T) new AnalyticsTracker(instance);
                }
                case 4:
                    // A repository takes a Retrofit service plus DAOs, both fetched through
                    // singleton providers. Different repositories therefore share the same
                    // database and HTTP client.
                    return (T) new ArticleRepository(this.component.articleServiceProvider.get(), this.component.articleDaoProvider.get());
                case 5: {
                    Retrofit retrofit = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit, "retrofit");
                    // Retrofit returns a proxy that implements the interface. The interface's
                    // method annotations are parsed and checked when each method is first called,
                    // so a bad declaration fails then and not here.
                    Object create = retrofit.create(ArticleService.class);
                    Intrinsics.checkNotNullExpressionValue(create, "retrofit.create(ArticleService::class.java)");
                    return (T) create;
                }
                case 6: {
                    // The client must be fetched before build(). Fetching it here may trigger case
                    // 7 and, through it, cases 1 and 2.
                    OkHttpClient okHttpClient = this.component.bind_OkHttpClient_With_SPORT_ID_AuthProvider.get();
                    Moshi moshi = this.component.moshiProvider.get();
                    Intrinsics.checkNotNullParameter(okHttpClient, "client");
                    Intrinsics.checkNotNullParameter(moshi, "moshi");
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    retrofitBuilder.client(okHttpClient);
                    // Retrofit tries converter factories in the order added, and the first factory
                    // that returns a converter wins. MoshiConverterFactory accepts any type, so it
                    // goes last; placed earlier, it would hide the two project factories for every
                    // type.
                    retrofitBuilder.addConverterFactory(new ApiConverterFactory(moshi));
                    retrofitBuilder.addConverterFactory(new JsonAdapterFactory(moshi));
                    retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(moshi));
                    // Retrofit requires a base URL and rejects one whose path does not end in '/'.
                    // build() never runs if the configured API URL breaks that rule.
                    retrofitBuilder.baseUrl(this.component.configurationProvider.get().getApiBaseUrl());
                    return (T) retrofitBuilder.build();
                }
                case 7: {
                    Application application2 = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                    Preconditions.checkNotNullFromProvides(application2);
                    AppConfigBridge configBridge = this.component.configurationProvider.get();
                    BugsnagOkHttpPlugin bugsnagPlugin = this.component.bugsnagPlugin_With_AppConfigurationProvider.get();
                    Intrinsics.checkNotNullParameter(configBridge, "configBridge");
                    Intrinsics.checkNotNullParameter(bugsnagPlugin, "bugsnagPlugin");
                    // Adding to builder.interceptors() makes these application interceptors, which
                    // run in list order on each request. The header interceptor runs first, then
                    // the token interceptor when present, then Chucker, which sees the request as
                    // the earlier two left it.
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    HeaderInterceptor headerInterceptor = new HeaderInterceptor();
                    List<Interceptor> interceptors = clientBuilder.interceptors();
                    interceptors.add(headerInterceptor);
                    // Read only once, when the client singleton is first built. If the event id is
                    // null at that moment, no TokenInterceptor is added, and the cached client
                    // keeps that choice for the component's lifetime.
                    Number eventId = configBridge.getEventId();
                    if (eventId != null) {
                        long longValue = eventId.longValue();
                        // The id is narrowed to a long through Number.longValue(), so a fractional
                        // value would be truncated.
                        interceptors.add(new TokenInterceptor(longValue));
                    }
                    interceptors.add(new ChuckerInterceptor(application2));
                    // OkHttp calls the authenticator when a response demands credentials, such as
                    // a 401. The authenticator can supply a retried request or return null to give
                    // up.
                    clientBuilder.authenticator(new SportIdAuthenticator());
                    byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
                    // The factory ignores the call and returns the one shared plugin, so a single
                    // listener instance receives the events of every call made through this
                    // client.
                    clientBuilder.eventListenerFactory(call -> bugsnagPlugin);
                    return (T) clientBuilder.build();
                }
                case 8: {
                    // Each DAO case fetches the singleton database, opening it on first use, and
                    // returns the DAO it exposes. checkNotNullFromProvides throws if the accessor
                    // returns null.
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object articleDao = database.articleDao();
                    Preconditions.checkNotNullFromProvides(articleDao);
                    return (T) articleDao;
                }
                case 9: {
                    Application application3 = Contexts.getApplication(ApplicationContextModule_ProvideContextFactory.provideContext(this.component.appModule));
                    Preconditions.checkNotNullFromProvides(application3);
                    Moshi moshi = this.component.moshiProvider.get();
                    Intrinsics.checkNotNullParameter(moshi, "moshi");
                    // Room stores the file under this name. Because this recipe runs once per
                    // component through DoubleCheck, one Room instance owns the file here.
                    RoomDatabase.Builder databaseBuilder = Room.databaseBuilder(application3, EventDatabase.class, "database_event.db");
                    GenderConverter genderConverter = new GenderConverter(moshi);
                    RoomDatabase.Builder typeConverters = databaseBuilder;
                    // Registering converter instances lets both converters receive the shared
                    // Moshi through their constructors. Room then uses these objects when it maps
                    // the columns they handle.
                    typeConverters.addTypeConverter(genderConverter);
                    typeConverters.addTypeConverter(new Converters(moshi));
                    // When the stored schema version has no migration path, Room drops and
                    // recreates the tables instead of failing. The data behind every DAO below is
                    // lost on such an upgrade.
                    databaseBuilder.fallbackToDestructiveMigration();
                    return (T) databaseBuilder.build();
                }
                case 10:
                    // Same pattern as case 4: one service from the main Retrofit and one DAO from
                    // the shared database.
                    return (T) new ContactRepository(this.component.contactService_With_RetrofitProvider.get(), this.component.contactDaoProvider.get());
                case 11: {
                    Retrofit retrofit2 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit2, "retrofit");
                    Object create2 = retrofit2.create(ContactService.class);
                    Intrinsics.checkNotNullExpressionValue(create2, "retrofit.create(ContactService::class.java)");
                    return (T) create2;
                }
                case 12: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object contactDao = database.contactDao();
                    Preconditions.checkNotNullFromProvides(contactDao);
                    return (T) contactDao;
                }
                case 13:
                    // CountryRepository takes only the service, with no DAO.
                    return (T) new CountryRepository(this.component.countryServiceProvider.get());
                case 14: {
                    Retrofit retrofit3 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit3, "retrofit");
                    Object create3 = retrofit3.create(CountryService.class);
                    Intrinsics.checkNotNullExpressionValue(create3, "retrofit.create(CountryService::class.java)");
                    return (T) create3;
                }
                case 15:
                    // EventRepository takes three DAOs and, as the only repository here, the
                    // shared Moshi instance as well.
                    return (T) new EventRepository(this.component.eventServiceProvider.get(), this.component.eventDaoProvider.get(), this.component.eventsOverviewDaoProvider.get(), this.component.favouriteDaoProvider.get(), this.component.moshiProvider.get());
                case 16: {
                    Retrofit retrofit4 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit4, "retrofit");
                    Object create4 = retrofit4.create(EventService.class);
                    Intrinsics.checkNotNullExpressionValue(create4, "retrofit.create(EventService::class.java)");
                    return (T) create4;
                }
                case 17: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object eventDao = database.eventDao();
                    Preconditions.checkNotNullFromProvides(eventDao);
                    return (T) eventDao;
                }
                case 18: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object eventsOverviewDao = database.eventsOverviewDao();
                    Preconditions.checkNotNullFromProvides(eventsOverviewDao);
                    return (T) eventsOverviewDao;
                }
                case 19: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object favouriteDao = database.favouriteDao();
                    Preconditions.checkNotNullFromProvides(favouriteDao);
                    return (T) favouriteDao;
                }
                case 20:
                    // The participant DAO passed here is the same cached object that
                    // ProfileRepository, LivePassingRepository and RankingRepository receive. The
                    // GPS tracking DAO is likewise shared with LivePassingRepository.
                    return (T) new ParticipantsRepository(this.component.participantServiceProvider.get(), this.component.participantDaoProvider.get(), this.component.participantsUpdaterProvider.get(), this.component.livePassingDao_With_DIProvider.get(), this.component.gpsTrackingDao_With_DIProvider.get());
                case 21: {
                    Retrofit retrofit5 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit5, "retrofit");
                    Object create5 = retrofit5.create(ParticipantService.class);
                    Intrinsics.checkNotNullExpressionValue(create5, "retrofit.create(ParticipantService::class.java)");
                    return (T) create5;
                }
                case 22: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object participantDao = database.participantDao();
                    Preconditions.checkNotNullFromProvides(participantDao);
                    return (T) participantDao;
                }
                case 23: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // Returned through the same null check as the DAO cases, even though the
                    // accessor yields a ParticipantsUpdater.
                    Object participantsUpdater = database.participantsUpdater();
                    Preconditions.checkNotNullFromProvides(participantsUpdater);
                    return (T) participantsUpdater;
                }
                case 24: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object livePassingDao = database.livePassingDao();
                    Preconditions.checkNotNullFromProvides(livePassingDao);
                    return (T) livePassingDao;
                }
                case 25: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object gpsTrackingDao = database.gpsTrackingDao();
                    Preconditions.checkNotNullFromProvides(gpsTrackingDao);
                    return (T) gpsTrackingDao;
                }
                case 26:
                    // RaceRepository pairs RaceService with two DAOs, one for races and one for
                    // cached points of interest.
                    return (T) new RaceRepository(this.component.raceServiceProvider.get(), this.component.raceDaoProvider.get(), this.component.poiCacheDaoProvider.get());
                case 27: {
                    Retrofit retrofit6 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit6, "retrofit");
                    Object create6 = retrofit6.create(RaceService.class);
                    Intrinsics.checkNotNullExpressionValue(create6, "retrofit.create(RaceService::class.java)");
                    return (T) create6;
                }
                case 28: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object raceDao = database.raceDao();
                    Preconditions.checkNotNullFromProvides(raceDao);
                    return (T) raceDao;
                }
                case 29: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object poiCacheDao = database.poiCacheDao();
                    Preconditions.checkNotNullFromProvides(poiCacheDao);
                    return (T) poiCacheDao;
                }
                case 30:
                    // EventFilterRepository works from the database alone, with no network
                    // service.
                    return (T) new EventFilterRepository(this.component.eventFilterDaoProvider.get());
                case 31: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object eventFilterDao = database.eventFilterDao();
                    Preconditions.checkNotNullFromProvides(eventFilterDao);
                    return (T) eventFilterDao;
                }
                case 32:
                    // The argument order differs from most repositories here: the two DAOs come
                    // first and the service last.
                    return (T) new ShortcutRepository(this.component.trackDaoProvider.get(), this.component.shortcutDaoProvider.get(), this.component.bind_ShortcutService_With_DIProvider.get());
                case 33: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object trackDao = database.trackDao();
                    Preconditions.checkNotNullFromProvides(trackDao);
                    return (T) trackDao;
                }
                case 34: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object shortcutDao = database.shortcutDao();
                    Preconditions.checkNotNullFromProvides(shortcutDao);
                    return (T) shortcutDao;
                }
                case 35: {
                    Retrofit retrofit7 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit7, "retrofit");
                    Object create7 = retrofit7.create(ShortcutService.class);
                    Intrinsics.checkNotNullExpressionValue(create7, "retrofit.create(ShortcutService::class.java)");
                    return (T) create7;
                }
                case 36:
                    // Pairs the notification service with its cache DAO from the shared database.
                    return (T) new NotificationsRepository(this.component.notificationServiceProvider.get(), this.component.notificationCacheDaoProvider.get());
                case 37: {
                    Retrofit retrofit8 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit8, "retrofit");
                    Object create8 = retrofit8.create(NotificationService.class);
                    Intrinsics.checkNotNullExpressionValue(create8, "retrofit.create(NotificationService::class.java)");
                    return (T) create8;
                }
                case 38: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object notificationCacheDao = database.notificationCacheDao();
                    Preconditions.checkNotNullFromProvides(notificationCacheDao);
                    return (T) notificationCacheDao;
                }
                case 39:
                    // Besides its own DAO, ProfileRepository receives the shared participant DAO
                    // and the anonymous settings DAO, the latter also given to SettingsRepository
                    // (case 51).
                    return (T) new ProfileRepository(this.component.profileServiceProvider.get(), this.component.profileDaoProvider.get(), this.component.participantDaoProvider.get(), this.component.anonymousSettingsDaoProvider.get());
                case 40: {
                    Retrofit retrofit9 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit9, "retrofit");
                    Object create9 = retrofit9.create(ProfileService.class);
                    Intrinsics.checkNotNullExpressionValue(create9, "retrofit.create(ProfileService::class.java)");
                    return (T) create9;
                }
                case 41: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object profileDao = database.profileDao();
                    Preconditions.checkNotNullFromProvides(profileDao);
                    return (T) profileDao;
                }
                case 42: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object anonymousSettingsDao = database.anonymousSettingsDao();
                    Preconditions.checkNotNullFromProvides(anonymousSettingsDao);
                    return (T) anonymousSettingsDao;
                }
                case 43:
                    // CheckpointRepository is built from the database alone.
                    return (T) new CheckpointRepository(this.component.checkpointsDaoProvider.get());
                case 44: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object checkpointsDao = database.checkpointDao();
                    Preconditions.checkNotNullFromProvides(checkpointsDao);
                    return (T) checkpointsDao;
                }
                case 45:
                    // Mixes both Retrofit instances: LivePassingService comes from the main API,
                    // and GpsTrackingService comes from the GPS one (ids 47 and 48).
                    return (T) new LivePassingRepository(this.component.gpsTrackingDao_With_DIProvider.get(), this.component.participantDaoProvider.get(), this.component.livePassingServiceProvider.get(), this.component.gpsTrackingServiceProvider.get());
                case 46: {
                    Retrofit retrofit10 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit10, "retrofit");
                    Object create10 = retrofit10.create(LivePassingService.class);
                    Intrinsics.checkNotNullExpressionValue(create10, "retrofit.create(LivePassingService::class.java)");
                    return (T) create10;
                }
                case 47: {
                    // Reads the GPS Retrofit (id 48), not retrofitProvider, so every
                    // GpsTrackingService call is resolved against getGpsBaseUrl().
                    Retrofit retrofit11 = this.component.gpsTrackingService_With_RetrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit11, "retrofit");
                    Object create11 = retrofit11.create(GpsTrackingService.class);
                    Intrinsics.checkNotNullExpressionValue(create11, "retrofit.create(GpsTrackingService::class.java)");
                    return (T) create11;
                }
                case 48: {
                    // Uses the same client and Moshi as case 6 but registers only the plain Moshi
                    // converter. The two project converter factories do not apply to GPS calls,
                    // while the client's interceptors and authenticator still do.
                    OkHttpClient okHttpClient2 = this.component.bind_OkHttpClient_With_SPORT_ID_AuthProvider.get();
                    Moshi moshi2 = this.component.moshiProvider.get();
                    Intrinsics.checkNotNullParameter(okHttpClient2, "client");
                    Intrinsics.checkNotNullParameter(moshi2, "moshi");
                    Retrofit.Builder retrofitBuilder2 = new Retrofit.Builder();
                    retrofitBuilder2.client(okHttpClient2);
                    retrofitBuilder2.addConverterFactory(MoshiConverterFactory.create(moshi2));
                    // The same trailing-slash requirement as case 6 applies to the GPS base URL.
                    retrofitBuilder2.baseUrl(this.component.configurationProvider.get().getGpsBaseUrl());
                    return (T) retrofitBuilder2.build();
                }
                case 49:
                    // The only repository here that receives the configuration object.
                    return (T) new PushTokenRepository(this.component.pushTokenServiceProvider.get(), this.component.configurationProvider.get());
                case 50: {
                    Retrofit retrofit12 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit12, "retrofit");
                    Object create12 = retrofit12.create(PushTokenService.class);
                    Intrinsics.checkNotNullExpressionValue(create12, "retrofit.create(PushTokenService::class.java)");
                    return (T) create12;
                }
                case 51:
                    // Shares the anonymous settings DAO with ProfileRepository, so both read and
                    // write the same table access object.
                    return (T) new SettingsRepository(this.component.settingsServiceProvider.get(), this.component.anonymousSettingsDaoProvider.get());
                case 52: {
                    Retrofit retrofit13 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit13, "retrofit");
                    Object create13 = retrofit13.create(SettingsService.class);
                    Intrinsics.checkNotNullExpressionValue(create13, "retrofit.create(SettingsService::class.java)");
                    return (T) create13;
                }
                case 53:
                    // The DAO comes before the service here, unlike most repositories in this
                    // switch.
                    return (T) new TimelineRepository(this.component.timelineDaoProvider.get(), this.component.timelineServiceProvider.get());
                case 54: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object timelineDao = database.timelineDao();
                    Preconditions.checkNotNullFromProvides(timelineDao);
                    return (T) timelineDao;
                }
                case 55: {
                    Retrofit retrofit14 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit14, "retrofit");
                    Object create14 = retrofit14.create(TimelineService.class);
                    Intrinsics.checkNotNullExpressionValue(create14, "retrofit.create(TimelineService::class.java)");
                    return (T) create14;
                }
                case 56:
                    // Takes five inputs: the service, the three ranking-related accessors from ids
                    // 58 to 60, and the shared participant DAO.
                    return (T) new RankingRepository(this.component.rankingServiceProvider.get(), this.component.rankingsDaoProvider.get(), this.component.rankingsCacheDaoProvider.get(), this.component.rankingDaoProvider.get(), this.component.participantDaoProvider.get());
                case 57: {
                    Retrofit retrofit15 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit15, "retrofit");
                    Object create15 = retrofit15.create(RankingService.class);
                    Intrinsics.checkNotNullExpressionValue(create15, "retrofit.create(RankingService::class.java)");
                    return (T) create15;
                }
                case 58: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object rankingsDao = database.rankingsDao();
                    Preconditions.checkNotNullFromProvides(rankingsDao);
                    return (T) rankingsDao;
                }
                case 59: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // The accessor called here is favouriteRankingDao(). Its result fills the
                    // field named rankingsCacheDaoProvider.
                    Object favouriteRankingDao = database.favouriteRankingDao();
                    Preconditions.checkNotNullFromProvides(favouriteRankingDao);
                    return (T) favouriteRankingDao;
                }
                case 60: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    // The accessor called here is rankingDao(). Its result fills the field named
                    // rankingDaoProvider, typed as RankingFilterDao.
                    Object rankingDao = database.rankingDao();
                    Preconditions.checkNotNullFromProvides(rankingDao);
                    return (T) rankingDao;
                }
                case 61:
                    // Pairs SponsorService with ResultDao from the shared database.
                    return (T) new SponsorRepository(this.component.bind_SponsorService_With_DIProvider.get(), this.component.resultDaoProvider.get());
                case 62: {
                    Retrofit retrofit16 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit16, "retrofit");
                    Object create16 = retrofit16.create(SponsorService.class);
                    Intrinsics.checkNotNullExpressionValue(create16, "retrofit.create(SponsorService::class.java)");
                    return (T) create16;
                }
                case 63: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object resultDao = database.resultDao();
                    Preconditions.checkNotNullFromProvides(resultDao);
                    return (T) resultDao;
                }
                case 64:
                    // SelfieRepository needs only its service, with no DAO.
                    return (T) new SelfieRepository(this.component.selfieServiceProvider.get());
                case 65: {
                    Retrofit retrofit17 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit17, "retrofit");
                    Object create17 = retrofit17.create(SelfieService.class);
                    Intrinsics.checkNotNullExpressionValue(create17, "retrofit.create(SelfieService::class.java)");
                    return (T) create17;
                }
                case 66:
                    // Pairs the timetable service with its DAO, in the usual service-then-DAO
                    // order.
                    return (T) new TimetableRepository(this.component.timetableServiceProvider.get(), this.component.timetableDaoProvider.get());
                case 67: {
                    Retrofit retrofit18 = this.component.retrofitProvider.get();
                    Intrinsics.checkNotNullParameter(retrofit18, "retrofit");
                    Object create18 = retrofit18.create(TimetableService.class);
                    Intrinsics.checkNotNullExpressionValue(create18, "retrofit.create(TimetableService::class.java)");
                    return (T) create18;
                }
                case 68: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    Intrinsics.checkNotNullParameter(database, "database");
                    Object timetableDao = database.timetableDao();
                    Preconditions.checkNotNullFromProvides(timetableDao);
                    return (T) timetableDao;
                }
                default:
                    // Reached only for an id that no case handles. The constructor uses ids 0 to
                    // 68, each with a case, so this fires only if a new id is wired without a
                    // matching recipe.
                    throw new AssertionError(this.id);
            }
        }
    }
}
