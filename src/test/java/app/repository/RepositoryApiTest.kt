package app.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.common.AppCoroutines
import app.converter.ApiConverterFactory
import app.converters.Converters
import app.interceptor.TokenInterceptor
import app.json.JsonAdapterFactory
import app.json.StandardAdapterFactory
import app.service.EventService
import app.service.ParticipantService
import app.service.RankingService
import app.typeconverter.GenderConverter
import androidx.room.Room
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.EnumJsonAdapter
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import geojson.GeoJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import nl.darkbyte.country_data.moshi.CountryAdapter
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.DynamicOverlayType
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.PassingTriggerType
import nu.veldezo.event_core.data.model.RankingStatus
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.TimingLoopType
import nu.veldezo.event_core.data.moshi.DurationAdapter
import nu.veldezo.event_core.data.moshi.LocalDateAdapter
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.data.network.Status
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import standin.StandInServer
import sportid.network.NetworkErrorMapper
import java.util.Date

/**
 * The repositories through the app's own client (built as AppComponent cases 0, 6 and 7 build it)
 * against the stand-in API server, with an in-memory database behind them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepositoryApiTest {
    private val server = StandInServer()
    private lateinit var database: EventDatabase
    private lateinit var retrofit: Retrofit

    /** AppComponent case 0. */
    private val moshi: Moshi = Moshi.Builder()
        .add(StandardAdapterFactory())
        .add(LocalDateAdapter())
        .add(ZonedDateTimeAdapter())
        .add(DurationAdapter())
        .add(GeoJsonAdapterFactory())
        .add(CountryAdapter())
        .add(Icon::class.java, EnumJsonAdapter.create(Icon::class.java).withUnknownFallback(null).nullSafe())
        .add(Sport::class.java, EnumJsonAdapter.create(Sport::class.java).withUnknownFallback(Sport.UNKNOWN).nullSafe())
        .add(DynamicOverlayType::class.java, EnumJsonAdapter.create(DynamicOverlayType::class.java).withUnknownFallback(DynamicOverlayType.TRACX).nullSafe())
        .add(TimingLoopType::class.java, EnumJsonAdapter.create(TimingLoopType::class.java).withUnknownFallback(TimingLoopType.SPLIT).nullSafe())
        .add(PassingTriggerType::class.java, EnumJsonAdapter.create(PassingTriggerType::class.java).withUnknownFallback(PassingTriggerType.TIMELINE).nullSafe())
        .add(Feature::class.java, EnumJsonAdapter.create(Feature::class.java).withUnknownFallback(Feature.UNKNOWN).nullSafe())
        .add(RankingStatus::class.java, EnumJsonAdapter.create(RankingStatus::class.java).withUnknownFallback(RankingStatus.UNOFFICIAL).nullSafe())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .build()

    @Before
    fun setUp() {
        server.start()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The selected event (EventManager.selectedEventId reads it when no event is loaded).
        AppCoroutines.defaultPreferences = app.getSharedPreferences("test", 0)
        AppCoroutines.defaultPreferences.edit().putLong("selected_event_id", 103L).commit()
        NetworkErrorMapper.moshi = moshi

        // Case 7; HeaderInterceptor (not in the build yet) stands here as the bearer header it adds.
        val client = OkHttpClient.Builder().apply {
            interceptors().add { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer repository-test").build())
            }
            interceptors().add(TokenInterceptor(103L))
            interceptors().add(ChuckerInterceptor(app))
            eventListenerFactory { BugsnagOkHttpPlugin() }
        }.build()
        // Case 6, on the server's base URL.
        retrofit = Retrofit.Builder()
            .client(client)
            .addConverterFactory(ApiConverterFactory(moshi))
            .addConverterFactory(JsonAdapterFactory(moshi))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .baseUrl(server.baseUrl)
            .build()
        database = Room.inMemoryDatabaseBuilder(app, EventDatabase::class.java)
            .addTypeConverter(Converters(moshi))
            .addTypeConverter(GenderConverter(moshi))
            .allowMainThreadQueries()
            .setQueryExecutor { it.run() }
            .setTransactionExecutor { it.run() }
            .build()
    }

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    @Test
    fun eventSearchReturnsTheMatchingEventsAndCachesThem() = runBlocking {
        val repository = EventRepository(
            retrofit.create(EventService::class.java), database.eventDao(), database.eventsOverviewDao(),
            database.favouriteDao(), moshi,
        )
        val result = repository.search("Rotterdam")
        assertEquals(Status.SUCCESS, result.status)
        assertEquals(listOf(103L), result.data!!.items.map { it.id })
        assertEquals("Rotterdam Half Marathon", repository.getEventById(103L)?.name)
        assertTrue(server.requests().any { it.startsWith("GET /v1/events/search?query=Rotterdam") })
    }

    @Test
    fun rankingPageAndItsNextLink() = runBlocking {
        val repository = RankingRepository(
            retrofit.create(RankingService::class.java), database.rankingsDao(), database.favouriteRankingDao(),
            database.rankingDao(), database.participantDao(),
        )
        val first = repository.retrieveResults(103L, 10311L, mapOf("limit" to "4"))
        assertEquals(Status.SUCCESS, first.status)
        assertEquals(listOf(5033L, 5032L, 5036L, 5031L), first.data!!.items.map { it.id })
        val next = first.data!!.pagination?.links?.next
        assertNotNull(next)
        // The first page is cached for the ranking, its participants stored.
        assertEquals(4, database.favouriteRankingDao().findRanking(10311L, 103L)?.rankings?.items?.size)
        assertNotNull(database.participantDao().getById(5031L))

        val second = repository.retrieveResultsWithUrl(next!!)
        assertEquals(listOf(5034L, 5035L), second.data!!.items.map { it.id })
        assertNull(second.data!!.pagination?.links?.next)
        assertNotNull(database.participantDao().getById(5035L))
    }

    @Test
    fun followingAPrivateParticipantNeedsTheRightPin() = runBlocking {
        val repository = ParticipantsRepository(
            retrofit.create(ParticipantService::class.java), database.participantDao(), database.participantsUpdater(),
            database.livePassingDao(), database.gpsTrackingDao(),
        )
        val wrong = repository.followParticipant(5034L, "0000")
        assertEquals(Status.ERROR, wrong.status)
        assertEquals(422, wrong.error?.code)
        assertTrue(wrong.error?.errors?.containsKey("pincode") == true)
        assertTrue(5034L !in server.followedIds())
        assertNull(database.participantDao().getById(5034L))

        val right = repository.followParticipant(5034L, "1234")
        assertEquals(Status.SUCCESS, right.status)
        assertTrue(right.data!!.isFollowed)
        assertTrue(5034L in server.followedIds())
        assertTrue(database.participantDao().getById(5034L)!!.isFollowed)
    }
}
