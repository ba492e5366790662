package app.di;

import android.app.Application;

import androidx.camera.camera2.internal.e0_2;
import androidx.camera.core.impl.c1_2;
import androidx.fragment.app.u0_2;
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
import app.database.FavouriteRankingDao;
import app.database.FavouriteDao;
import app.database.LivePassingDao;
import app.database.RankingsDao;
import app.database.CheckpointDao;
import app.database.AnonymousSettingsDao;
import app.database.ArticleDao;
import app.database.ContactDao;
import app.database.EventDao;
import app.database.EventFilterDao;
import app.database.EventsOverviewDao;
import app.database.RankingDao;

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

import og.u_2;

import sh.b0_2;

/**
 * Application-wide component. Each binding it offers has a provider field created in the
 * constructor with an integer id, and SwitchingProvider.get() builds the value for that id.
 * Providers are widely shared: one Moshi, one HTTP client and one database provider feed most of
 * the services and repositories below.
 */
public final class AppComponent extends ViewModelComponentBase {
    public final AppComponent self;
    public final u9.a_2 appModule;
    public x9.a_2<Moshi> moshiProvider;
    public x9.a_2<AppConfigBridge> configurationProvider;
    public x9.a_2<l3.b_2> bugsnagPlugin_With_AppConfigurationProvider;
    public x9.a_2<AnalyticsTracker> bindsAnalyticsTracker_With_FirebaseAnalyticsProvider;
    public x9.a_2<u_2> bind_OkHttpClient_With_SPORT_ID_AuthProvider;
    public x9.a_2<b0_2> retrofitProvider;
    public x9.a_2<ArticleService> articleServiceProvider;
    public x9.a_2<EventDatabase> eventDatabase_With_AppContextProvider;
    public x9.a_2<ArticleDao> articleDaoProvider;
    public x9.a_2<ArticleRepository> articleRepositoryProvider;
    public x9.a_2<ContactService> contactService_With_RetrofitProvider;
    public x9.a_2<ContactDao> contactDaoProvider;
    public x9.a_2<ContactRepository> contactRepositoryProvider;
    public x9.a_2<CountryService> countryServiceProvider;
    public x9.a_2<CountryRepository> countryRepositoryProvider;
    public x9.a_2<EventService> eventServiceProvider;
    public x9.a_2<EventDao> eventDaoProvider;
    public x9.a_2<EventsOverviewDao> eventsOverviewDaoProvider;
    public x9.a_2<FavouriteDao> favouriteDaoProvider;
    public x9.a_2<EventRepository> eventRepositoryProvider;
    public x9.a_2<ParticipantService> participantServiceProvider;
    public x9.a_2<ParticipantDao> participantDaoProvider;
    public x9.a_2<ParticipantsUpdater> participantsUpdaterProvider;
    public x9.a_2<LivePassingDao> livePassingDao_With_DIProvider;
    public x9.a_2<GpsTrackingDao> gpsTrackingDao_With_DIProvider;
    public x9.a_2<ParticipantsRepository> bind_ParticipantRepository_With_DIProvider;
    public x9.a_2<RaceService> raceServiceProvider;
    public x9.a_2<RaceDao> dummyDao_With_DIProvider;
    public x9.a_2<PoiCacheDao> poiCacheDaoProvider;
    public x9.a_2<RaceRepository> raceRepositoryProvider;
    public x9.a_2<EventFilterDao> countryServiceProvider_With_DIProvider;
    public x9.a_2<EventFilterRepository> countryDataSourceProvider;
    public x9.a_2<TrackDao> trackDaoProvider;
    public x9.a_2<ShortcutDao> shortcutDaoProvider;
    public x9.a_2<ShortcutService> bind_ShortcutService_With_DIProvider;
    public x9.a_2<ShortcutRepository> shortcutRepositoryProvider;
    public x9.a_2<NotificationService> notificationServiceProvider;
    public x9.a_2<NotificationCacheDao> notificationCacheDaoProvider;
    public x9.a_2<NotificationsRepository> notificationRepositoryProvider;
    public x9.a_2<ProfileService> profileServiceProvider;
    public x9.a_2<ProfileDao> profileDaoProvider;
    public x9.a_2<AnonymousSettingsDao> anonymousSettingsDaoProvider;
    public x9.a_2<ProfileRepository> profileRepositoryProvider;
    public x9.a_2<CheckpointDao> checkpointsDaoProvider;
    public x9.a_2<CheckpointRepository> checkpointRepositoryProvider;
    public x9.a_2<LivePassingService> livePassingServiceProvider;
    public x9.a_2<b0_2> gpsTrackingService_With_RetrofitProvider;
    public x9.a_2<GpsTrackingService> gpsTrackingServiceProvider;
    public x9.a_2<LivePassingRepository> livePassingRepositoryProvider;
    public x9.a_2<PushTokenService> pushTokenServiceProvider;
    public x9.a_2<PushTokenRepository> pushTokenRepositoryProvider;
    public x9.a_2<SettingsService> settingsServiceProvider;
    public x9.a_2<SettingsRepository> settingsRepositoryProvider;
    public x9.a_2<TimelineDao> timelineDaoProvider;
    public x9.a_2<TimelineService> timelineServiceProvider;
    public x9.a_2<TimelineRepository> timelineRepositoryProvider;
    public x9.a_2<RankingService> rankingServiceProvider;
    public x9.a_2<RankingsDao> rankingsDaoProvider;
    public x9.a_2<FavouriteRankingDao> favouriteDao_With_DIProvider;
    public x9.a_2<RankingDao> rankingDaoProvider;
    public x9.a_2<RankingRepository> rankingRepositoryProvider;
    public x9.a_2<SponsorService> bind_SponsorService_With_DIProvider;
    public x9.a_2<ResultDao> resultDaoProvider;
    public x9.a_2<SponsorRepository> sponsorRepositoryProvider;
    public x9.a_2<SelfieService> selfieServiceProvider;
    public x9.a_2<SelfieRepository> selfieRepositoryProvider;
    public x9.a_2<TimetableService> timetableServiceProvider;
    public x9.a_2<TimetableDao> timetableDaoProvider;
    public x9.a_2<TimetableRepository> timetableRepositoryProvider;

    public AppComponent(u9.a_2 appModule) {
        this.self = this;
        this.appModule = appModule;
        // Ids are not assigned in ascending order. Each one is the case number in
        // SwitchingProvider.get() that builds a value of this field's declared type, and the two
        // must always agree. SwitchingProvider.get() reads the component's fields at call time, so
        // every field it reads must be assigned before the first get() on any provider.
        this.moshiProvider = c1_2.k(this, 0);
        this.configurationProvider = dagger.internal.a_2.a(new SwitchingProvider<>(this, 1));
        this.bugsnagPlugin_With_AppConfigurationProvider = c1_2.k(this, 2);
        this.bindsAnalyticsTracker_With_FirebaseAnalyticsProvider = c1_2.k(this, 3);
        this.bind_OkHttpClient_With_SPORT_ID_AuthProvider = c1_2.k(this, 7);
        this.retrofitProvider = c1_2.k(this, 6);
        this.articleServiceProvider = c1_2.k(this, 5);
        this.eventDatabase_With_AppContextProvider = c1_2.k(this, 9);
        this.articleDaoProvider = c1_2.k(this, 8);
        this.articleRepositoryProvider = c1_2.k(this, 4);
        this.contactService_With_RetrofitProvider = c1_2.k(this, 11);
        this.contactDaoProvider = c1_2.k(this, 12);
        this.contactRepositoryProvider = c1_2.k(this, 10);
        this.countryServiceProvider = c1_2.k(this, 14);
        this.countryRepositoryProvider = c1_2.k(this, 13);
        this.eventServiceProvider = c1_2.k(this, 16);
        this.eventDaoProvider = c1_2.k(this, 17);
        this.eventsOverviewDaoProvider = c1_2.k(this, 18);
        this.favouriteDaoProvider = c1_2.k(this, 19);
        this.eventRepositoryProvider = c1_2.k(this, 15);
        this.participantServiceProvider = c1_2.k(this, 21);
        this.participantDaoProvider = c1_2.k(this, 22);
        this.participantsUpdaterProvider = c1_2.k(this, 23);
        this.livePassingDao_With_DIProvider = c1_2.k(this, 24);
        this.gpsTrackingDao_With_DIProvider = c1_2.k(this, 25);
        this.bind_ParticipantRepository_With_DIProvider = c1_2.k(this, 20);
        this.raceServiceProvider = c1_2.k(this, 27);
        // Despite its name, this field yields the RaceDao built in case 28, which RaceRepository
        // takes as its second argument.
        this.dummyDao_With_DIProvider = c1_2.k(this, 28);
        this.poiCacheDaoProvider = c1_2.k(this, 29);
        this.raceRepositoryProvider = c1_2.k(this, 26);
        // Despite its name, this field yields the EventFilterDao built in case 31, which feeds
        // EventFilterRepository in case 30.
        this.countryServiceProvider_With_DIProvider = c1_2.k(this, 31);
        // Despite its name, this field yields the EventFilterRepository built in case 30.
        this.countryDataSourceProvider = c1_2.k(this, 30);
        this.trackDaoProvider = c1_2.k(this, 33);
        this.shortcutDaoProvider = c1_2.k(this, 34);
        this.bind_ShortcutService_With_DIProvider = c1_2.k(this, 35);
        this.shortcutRepositoryProvider = c1_2.k(this, 32);
        this.notificationServiceProvider = c1_2.k(this, 37);
        this.notificationCacheDaoProvider = c1_2.k(this, 38);
        this.notificationRepositoryProvider = c1_2.k(this, 36);
        this.profileServiceProvider = c1_2.k(this, 40);
        this.profileDaoProvider = c1_2.k(this, 41);
        this.anonymousSettingsDaoProvider = c1_2.k(this, 42);
        this.profileRepositoryProvider = c1_2.k(this, 39);
        this.checkpointsDaoProvider = c1_2.k(this, 44);
        this.checkpointRepositoryProvider = c1_2.k(this, 43);
        this.livePassingServiceProvider = c1_2.k(this, 46);
        this.gpsTrackingService_With_RetrofitProvider = c1_2.k(this, 48);
        this.gpsTrackingServiceProvider = c1_2.k(this, 47);
        this.livePassingRepositoryProvider = c1_2.k(this, 45);
        this.pushTokenServiceProvider = c1_2.k(this, 50);
        this.pushTokenRepositoryProvider = c1_2.k(this, 49);
        this.settingsServiceProvider = c1_2.k(this, 52);
        this.settingsRepositoryProvider = c1_2.k(this, 51);
        this.timelineDaoProvider = c1_2.k(this, 54);
        this.timelineServiceProvider = c1_2.k(this, 55);
        this.timelineRepositoryProvider = c1_2.k(this, 53);
        this.rankingServiceProvider = c1_2.k(this, 57);
        this.rankingsDaoProvider = c1_2.k(this, 58);
        this.favouriteDao_With_DIProvider = c1_2.k(this, 59);
        this.rankingDaoProvider = c1_2.k(this, 60);
        this.rankingRepositoryProvider = c1_2.k(this, 56);
        this.bind_SponsorService_With_DIProvider = c1_2.k(this, 62);
        this.resultDaoProvider = c1_2.k(this, 63);
        this.sponsorRepositoryProvider = c1_2.k(this, 61);
        this.selfieServiceProvider = c1_2.k(this, 65);
        this.selfieRepositoryProvider = c1_2.k(this, 64);
        this.timetableServiceProvider = c1_2.k(this, 67);
        this.timetableDaoProvider = c1_2.k(this, 68);
        this.timetableRepositoryProvider = c1_2.k(this, 66);
    }

    @Override
    public final ViewModelComponentBuilder createViewModelBuilder() {
        // self always refers to this component, so every view model builder created here is bound
        // to it.
        return new ViewModelComponentBuilder(this.self);
    }

    @Override
    public final Set<Boolean> getEmptyFlags() {
        // Collections.emptySet() is immutable, so callers must not try to add to the returned set.
        return Collections.emptySet();
    }

    @Override
    public final FragmentComponentBuilder createFragmentBuilder() {
        return new FragmentComponentBuilder(this.self);
    }

    @Override
    public final void injectApplication(EventApplication application) {
        // The application receives Moshi, configuration and the bugsnag plugin from providers 0, 1
        // and 2. The HTTP client (case 7) and the database (case 9) read their Moshi,
        // configuration and plugin from these same providers.
        application.moshi = this.moshiProvider.get();
        application.configuration = this.configurationProvider.get();
        application.bugsnagPlugin = this.bugsnagPlugin_With_AppConfigurationProvider.get();
    }

    // Builds the binding selected by its index.
    public static final class SwitchingProvider<T> implements x9.a_2<T> {
        public final AppComponent component;
        public final int id;

        public SwitchingProvider(AppComponent component, int id) {
            this.component = component;
            this.id = id;
        }

        /**
         * The cast to T is unchecked and erased. A provider field created with an id whose case
         * builds a different type does not fail here. It fails with a ClassCastException wherever
         * the caller first uses the value.
         */
        @Override
        public final T get() {
            switch (this.id) {
                case 0: {
                    // Whatever this case builds is what moshiProvider hands out. That includes the
                    // application, both Retrofit bases, both database type converters and
                    // EventRepository, so an adapter added or removed here affects JSON handling
                    // in all of them.
                    Moshi.Builder builder = new Moshi.Builder();
                    builder.a(new StandardAdapterFactory());
                    builder.c(new LocalDateAdapter());
                    builder.c(new ZonedDateTimeAdapter());
                    builder.c(new DurationAdapter());
                    builder.a(new GeoJsonAdapterFactory());
                    builder.c(new CountryAdapter());
                    // Each enum type is registered with its own adapter, built with a value of
                    // that same type. Icon is the only one given null. The others get a constant
                    // of their own enum, for example Sport.UNKNOWN or TimingLoopType.SPLIT.
                    // Changing one of these values changes the adapter for that type everywhere
                    // this Moshi is used.
                    builder.b(Icon.class, l9.a_2.h(Icon.class).i(null).e());
                    builder.b(Sport.class, l9.a_2.h(Sport.class).i(Sport.UNKNOWN).e());
                    builder.b(DynamicOverlayType.class, l9.a_2.h(DynamicOverlayType.class).i(DynamicOverlayType.TRACX).e());
                    builder.b(TimingLoopType.class, l9.a_2.h(TimingLoopType.class).i(TimingLoopType.SPLIT).e());
                    builder.b(PassingTriggerType.class, l9.a_2.h(PassingTriggerType.class).i(PassingTriggerType.TIMELINE).e());
                    builder.b(Feature.class, l9.a_2.h(Feature.class).i(Feature.UNKNOWN).e());
                    builder.b(RankingStatus.class, l9.a_2.h(RankingStatus.class).i(RankingStatus.UNOFFICIAL).e());
                    builder.b(Date.class, new l9.e().e());
                    return (T) new Moshi(builder);
                }
                case 1:
                    return (T) new AppConfig();
                case 2:
                    return (T) new l3.b_2(null);
                case 3: {
                    // The application comes from the module handed to the constructor. It is read
                    // here, in case 7 and in case 9, each time one of those providers builds its
                    // value.
                    Application application = d7.a_2.R(this.component.appModule.a);
                    d7.a_2.A(application);
                    // FirebaseAnalytics.getInstance needs a Context. The application is passed, so
                    // the tracker is bound to the application's lifetime rather than to a
                    // shorter-lived component.
                    FirebaseAnalytics instance = FirebaseAnalytics.getInstance(application);
                    ka.i_2.e(instance, "getInstance(application)");
                    return (T) new AnalyticsTracker(instance);
                }
                case 4:
                    // Repository cases never build their dependencies inline. Each dependency
                    // comes from the provider of its own case, here 5 for the service and 8 for
                    // the DAO.
                    return (T) new ArticleRepository(this.component.articleServiceProvider.get(), this.component.articleDaoProvider.get());
                case 5: {
                    b0_2 retrofit = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit, "retrofit");
                    Object create = retrofit.b(ArticleService.class);
                    ka.i_2.e(create, "retrofit.create(ArticleService::class.java)");
                    return (T) create;
                }
                case 6: {
                    // This client comes from the same provider that case 48 reads. The header
                    // interceptor, the token interceptor and the authenticator set up in case 7
                    // therefore apply to requests on both bases.
                    u_2 okHttpClient = this.component.bind_OkHttpClient_With_SPORT_ID_AuthProvider.get();
                    Moshi moshi = this.component.moshiProvider.get();
                    ka.i_2.f(okHttpClient, "client");
                    ka.i_2.f(moshi, "moshi");
                    b0_2.b_2 retrofitBuilder = new b0_2.b_2();
                    retrofitBuilder.b = okHttpClient;
                    // All three converter factories receive the same Moshi from case 0, so the
                    // adapters registered there apply to every service created from this base.
                    // They are appended in this order.
                    retrofitBuilder.d.add(new ApiConverterFactory(moshi));
                    retrofitBuilder.d.add(new JsonAdapterFactory(moshi));
                    retrofitBuilder.d.add(new th.a_2(moshi));
                    // Every service created from retrofitProvider resolves its endpoints against
                    // this base. GpsTrackingService alone uses the separate base of case 48.
                    retrofitBuilder.a("https://api.tracking.example/v1/");
                    return (T) retrofitBuilder.b();
                }
                case 7: {
                    Application application2 = d7.a_2.R(this.component.appModule.a);
                    d7.a_2.A(application2);
                    AppConfigBridge configBridge = this.component.configurationProvider.get();
                    l3.b_2 bugsnagPlugin = this.component.bugsnagPlugin_With_AppConfigurationProvider.get();
                    ka.i_2.f(configBridge, "configBridge");
                    ka.i_2.f(bugsnagPlugin, "bugsnagPlugin");
                    u_2.a_2 clientBuilder = new u_2.a_2();
                    HeaderInterceptor headerInterceptor = new HeaderInterceptor();
                    // This list keeps insertion order. The header interceptor always comes first,
                    // the token interceptor (when present) second, and q3.a_2 last. Inserting a
                    // new entry changes its position relative to the others.
                    ArrayList interceptors = clientBuilder.c;
                    interceptors.add(headerInterceptor);
                    Number eventId = configBridge.getEventId();
                    // The token interceptor is added only if the configuration has an event id at
                    // the moment this client is built. The id is read once, here. A client built
                    // while the id is null never carries the interceptor, and a later change of
                    // the id does not reach a client that already exists.
                    if (eventId != null) {
                        // longValue() drops the fraction of a non-integral Number, so an event id
                        // of 12.9 would become 12.
                        long longValue = eventId.longValue();
                        interceptors.add(new TokenInterceptor(longValue));
                    }
                    interceptors.add(new q3.a_2(application2));
                    clientBuilder.g = new SportIdAuthenticator();
                    byte[] emptyBytes = pg.b_2.a;
                    clientBuilder.e = new e0_2(22, bugsnagPlugin);
                    return (T) new u_2(clientBuilder);
                }
                case 8: {
                    // Every DAO case reads the database from eventDatabase_With_AppContextProvider
                    // and calls one accessor on it. All DAOs therefore come from whatever case 9
                    // builds.
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object articleDao = database.articleDao();
                    d7.a_2.A(articleDao);
                    return (T) articleDao;
                }
                case 9: {
                    Application application3 = d7.a_2.R(this.component.appModule.a);
                    d7.a_2.A(application3);
                    Moshi moshi = this.component.moshiProvider.get();
                    ka.i_2.f(moshi, "moshi");
                    // The database is opened with the application under this fixed file name.
                    // Existing data on the device is found only as long as the name stays the
                    // same.
                    RoomDatabase.Builder databaseBuilder = u0_2.f(application3, EventDatabase.class, "database_event.db");
                    GenderConverter genderConverter = new GenderConverter(moshi);
                    ArrayList typeConverters = databaseBuilder.e;
                    // Both type converters are given the Moshi from case 0. Whatever they encode
                    // or decode with it follows the adapters registered there, so changing an
                    // adapter in case 0 can change how values already stored in the database read
                    // back.
                    typeConverters.add(genderConverter);
                    typeConverters.add(new Converters(moshi));
                    databaseBuilder.j = false;
                    databaseBuilder.k = true;
                    return (T) databaseBuilder.a();
                }
                case 10:
                    return (T) new ContactRepository(this.component.contactService_With_RetrofitProvider.get(), this.component.contactDaoProvider.get());
                case 11: {
                    b0_2 retrofit2 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit2, "retrofit");
                    Object create2 = retrofit2.b(ContactService.class);
                    ka.i_2.e(create2, "retrofit.create(ContactService::class.java)");
                    return (T) create2;
                }
                case 12: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object contactDao = database.contactDao();
                    d7.a_2.A(contactDao);
                    return (T) contactDao;
                }
                case 13:
                    return (T) new CountryRepository(this.component.countryServiceProvider.get());
                case 14: {
                    b0_2 retrofit3 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit3, "retrofit");
                    Object create3 = retrofit3.b(CountryService.class);
                    ka.i_2.e(create3, "retrofit.create(CountryService::class.java)");
                    return (T) create3;
                }
                case 15:
                    return (T) new EventRepository(this.component.eventServiceProvider.get(), this.component.eventDaoProvider.get(), this.component.eventsOverviewDaoProvider.get(), this.component.favouriteDaoProvider.get(), this.component.moshiProvider.get());
                case 16: {
                    b0_2 retrofit4 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit4, "retrofit");
                    Object create4 = retrofit4.b(EventService.class);
                    ka.i_2.e(create4, "retrofit.create(EventService::class.java)");
                    return (T) create4;
                }
                case 17: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object eventDao = database.eventDao();
                    d7.a_2.A(eventDao);
                    return (T) eventDao;
                }
                case 18: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object eventsOverviewDao = database.eventsOverviewDao();
                    d7.a_2.A(eventsOverviewDao);
                    return (T) eventsOverviewDao;
                }
                case 19: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object favouriteDao = database.favouriteDao();
                    d7.a_2.A(favouriteDao);
                    return (T) favouriteDao;
                }
                case 20:
                    // ParticipantDao is shared by the participants, profile, live passing and
                    // ranking repositories (cases 20, 39, 45 and 56). A change to its binding
                    // affects all four.
                    return (T) new ParticipantsRepository(this.component.participantServiceProvider.get(), this.component.participantDaoProvider.get(), this.component.participantsUpdaterProvider.get(), this.component.livePassingDao_With_DIProvider.get(), this.component.gpsTrackingDao_With_DIProvider.get());
                case 21: {
                    b0_2 retrofit5 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit5, "retrofit");
                    Object create5 = retrofit5.b(ParticipantService.class);
                    ka.i_2.e(create5, "retrofit.create(ParticipantService::class.java)");
                    return (T) create5;
                }
                case 22: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object participantDao = database.participantDao();
                    d7.a_2.A(participantDao);
                    return (T) participantDao;
                }
                case 23: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object participantsUpdater = database.participantsUpdater();
                    d7.a_2.A(participantsUpdater);
                    return (T) participantsUpdater;
                }
                case 24: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object livePassingDao = database.livePassingDao();
                    d7.a_2.A(livePassingDao);
                    return (T) livePassingDao;
                }
                case 25: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object gpsTrackingDao = database.gpsTrackingDao();
                    d7.a_2.A(gpsTrackingDao);
                    return (T) gpsTrackingDao;
                }
                case 26:
                    return (T) new RaceRepository(this.component.raceServiceProvider.get(), this.component.dummyDao_With_DIProvider.get(), this.component.poiCacheDaoProvider.get());
                case 27: {
                    b0_2 retrofit6 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit6, "retrofit");
                    Object create6 = retrofit6.b(RaceService.class);
                    ka.i_2.e(create6, "retrofit.create(RaceService::class.java)");
                    return (T) create6;
                }
                case 28: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object dummyDao = database.raceDao();
                    d7.a_2.A(dummyDao);
                    return (T) dummyDao;
                }
                case 29: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object poiCacheDao = database.poiCacheDao();
                    d7.a_2.A(poiCacheDao);
                    return (T) poiCacheDao;
                }
                case 30:
                    return (T) new EventFilterRepository(this.component.countryServiceProvider_With_DIProvider.get());
                case 31: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object countryServiceProvider = database.eventFilterDao();
                    d7.a_2.A(countryServiceProvider);
                    return (T) countryServiceProvider;
                }
                case 32:
                    return (T) new ShortcutRepository(this.component.trackDaoProvider.get(), this.component.shortcutDaoProvider.get(), this.component.bind_ShortcutService_With_DIProvider.get());
                case 33: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object trackDao = database.trackDao();
                    d7.a_2.A(trackDao);
                    return (T) trackDao;
                }
                case 34: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object shortcutDao = database.shortcutDao();
                    d7.a_2.A(shortcutDao);
                    return (T) shortcutDao;
                }
                case 35: {
                    b0_2 retrofit7 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit7, "retrofit");
                    Object create7 = retrofit7.b(ShortcutService.class);
                    ka.i_2.e(create7, "retrofit.create(ShortcutService::class.java)");
                    return (T) create7;
                }
                case 36:
                    return (T) new NotificationsRepository(this.component.notificationServiceProvider.get(), this.component.notificationCacheDaoProvider.get());
                case 37: {
                    b0_2 retrofit8 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit8, "retrofit");
                    Object create8 = retrofit8.b(NotificationService.class);
                    ka.i_2.e(create8, "retrofit.create(NotificationService::class.java)");
                    return (T) create8;
                }
                case 38: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object notificationCacheDao = database.notificationCacheDao();
                    d7.a_2.A(notificationCacheDao);
                    return (T) notificationCacheDao;
                }
                case 39:
                    // AnonymousSettingsDao is also passed to SettingsRepository in case 51, so
                    // profile and settings read the same DAO binding.
                    return (T) new ProfileRepository(this.component.profileServiceProvider.get(), this.component.profileDaoProvider.get(), this.component.participantDaoProvider.get(), this.component.anonymousSettingsDaoProvider.get());
                case 40: {
                    b0_2 retrofit9 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit9, "retrofit");
                    Object create9 = retrofit9.b(ProfileService.class);
                    ka.i_2.e(create9, "retrofit.create(ProfileService::class.java)");
                    return (T) create9;
                }
                case 41: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object profileDao = database.profileDao();
                    d7.a_2.A(profileDao);
                    return (T) profileDao;
                }
                case 42: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object anonymousSettingsDao = database.anonymousSettingsDao();
                    d7.a_2.A(anonymousSettingsDao);
                    return (T) anonymousSettingsDao;
                }
                case 43:
                    return (T) new CheckpointRepository(this.component.checkpointsDaoProvider.get());
                case 44: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object checkpointsDao = database.checkpointDao();
                    d7.a_2.A(checkpointsDao);
                    return (T) checkpointsDao;
                }
                case 45:
                    // LivePassingRepository and ParticipantsRepository both take the
                    // GpsTrackingDao from case 25. Its service, however, comes from the separate
                    // GPS base of case 48.
                    return (T) new LivePassingRepository(this.component.gpsTrackingDao_With_DIProvider.get(), this.component.participantDaoProvider.get(), this.component.livePassingServiceProvider.get(), this.component.gpsTrackingServiceProvider.get());
                case 46: {
                    b0_2 retrofit10 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit10, "retrofit");
                    Object create10 = retrofit10.b(LivePassingService.class);
                    ka.i_2.e(create10, "retrofit.create(LivePassingService::class.java)");
                    return (T) create10;
                }
                case 47: {
                    // GpsTrackingService is the only service built from the provider of case 48
                    // instead of retrofitProvider. Its calls therefore go to a different base URL
                    // and pass through a different set of converters. Switching it to
                    // retrofitProvider would change both the host it talks to and how its
                    // responses are parsed.
                    b0_2 retrofit11 = this.component.gpsTrackingService_With_RetrofitProvider.get();
                    ka.i_2.f(retrofit11, "retrofit");
                    Object create11 = retrofit11.b(GpsTrackingService.class);
                    ka.i_2.e(create11, "retrofit.create(GpsTrackingService::class.java)");
                    return (T) create11;
                }
                case 48: {
                    u_2 okHttpClient2 = this.component.bind_OkHttpClient_With_SPORT_ID_AuthProvider.get();
                    Moshi moshi2 = this.component.moshiProvider.get();
                    ka.i_2.f(okHttpClient2, "client");
                    ka.i_2.f(moshi2, "moshi");
                    b0_2.b_2 retrofitBuilder2 = new b0_2.b_2();
                    retrofitBuilder2.b = okHttpClient2;
                    // This base appends only th.a_2, so ApiConverterFactory and JsonAdapterFactory
                    // never handle GpsTrackingService bodies. It still shares the client of case 7
                    // and the Moshi of case 0 with the main base.
                    retrofitBuilder2.d.add(new th.a_2(moshi2));
                    retrofitBuilder2.a("https://gps.tracking.example/");
                    return (T) retrofitBuilder2.b();
                }
                case 49:
                    // PushTokenRepository takes its value from configurationProvider. Case 7 reads
                    // the same provider to decide whether the token interceptor is added.
                    return (T) new PushTokenRepository(this.component.pushTokenServiceProvider.get(), this.component.configurationProvider.get());
                case 50: {
                    b0_2 retrofit12 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit12, "retrofit");
                    Object create12 = retrofit12.b(PushTokenService.class);
                    ka.i_2.e(create12, "retrofit.create(PushTokenService::class.java)");
                    return (T) create12;
                }
                case 51:
                    return (T) new SettingsRepository(this.component.settingsServiceProvider.get(), this.component.anonymousSettingsDaoProvider.get());
                case 52: {
                    b0_2 retrofit13 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit13, "retrofit");
                    Object create13 = retrofit13.b(SettingsService.class);
                    ka.i_2.e(create13, "retrofit.create(SettingsService::class.java)");
                    return (T) create13;
                }
                case 53:
                    return (T) new TimelineRepository(this.component.timelineDaoProvider.get(), this.component.timelineServiceProvider.get());
                case 54: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object timelineDao = database.timelineDao();
                    d7.a_2.A(timelineDao);
                    return (T) timelineDao;
                }
                case 55: {
                    b0_2 retrofit14 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit14, "retrofit");
                    Object create14 = retrofit14.b(TimelineService.class);
                    ka.i_2.e(create14, "retrofit.create(TimelineService::class.java)");
                    return (T) create14;
                }
                case 56:
                    return (T) new RankingRepository(this.component.rankingServiceProvider.get(), this.component.rankingsDaoProvider.get(), this.component.favouriteDao_With_DIProvider.get(), this.component.rankingDaoProvider.get(), this.component.participantDaoProvider.get());
                case 57: {
                    b0_2 retrofit15 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit15, "retrofit");
                    Object create15 = retrofit15.b(RankingService.class);
                    ka.i_2.e(create15, "retrofit.create(RankingService::class.java)");
                    return (T) create15;
                }
                case 58: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object rankingsDao = database.rankingsDao();
                    d7.a_2.A(rankingsDao);
                    return (T) rankingsDao;
                }
                case 59: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object favouriteRankingDao = database.favouriteRankingDao();
                    d7.a_2.A(favouriteRankingDao);
                    return (T) favouriteRankingDao;
                }
                case 60: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object rankingDao = database.rankingDao();
                    d7.a_2.A(rankingDao);
                    return (T) rankingDao;
                }
                case 61:
                    return (T) new SponsorRepository(this.component.bind_SponsorService_With_DIProvider.get(), this.component.resultDaoProvider.get());
                case 62: {
                    b0_2 retrofit16 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit16, "retrofit");
                    Object create16 = retrofit16.b(SponsorService.class);
                    ka.i_2.e(create16, "retrofit.create(SponsorService::class.java)");
                    return (T) create16;
                }
                case 63: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object resultDao = database.resultDao();
                    d7.a_2.A(resultDao);
                    return (T) resultDao;
                }
                case 64:
                    return (T) new SelfieRepository(this.component.selfieServiceProvider.get());
                case 65: {
                    b0_2 retrofit17 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit17, "retrofit");
                    Object create17 = retrofit17.b(SelfieService.class);
                    ka.i_2.e(create17, "retrofit.create(SelfieService::class.java)");
                    return (T) create17;
                }
                case 66:
                    return (T) new TimetableRepository(this.component.timetableServiceProvider.get(), this.component.timetableDaoProvider.get());
                case 67: {
                    b0_2 retrofit18 = this.component.retrofitProvider.get();
                    ka.i_2.f(retrofit18, "retrofit");
                    Object create18 = retrofit18.b(TimetableService.class);
                    ka.i_2.e(create18, "retrofit.create(TimetableService::class.java)");
                    return (T) create18;
                }
                case 68: {
                    EventDatabase database = this.component.eventDatabase_With_AppContextProvider.get();
                    ka.i_2.f(database, "database");
                    Object timetableDao = database.timetableDao();
                    d7.a_2.A(timetableDao);
                    return (T) timetableDao;
                }
                default:
                    // Ids run from 0 to 68 with no gaps. Any other id ends here, with the id as
                    // the assertion message. A new binding needs both a new case and a constructor
                    // assignment that uses the same number.
                    throw new AssertionError(this.id);
            }
        }
    }
}
