package app.repository

import androidx.test.core.app.ApplicationProvider
import app.common.AppCoroutines
import app.event.EventManager
import kotlinx.coroutines.runBlocking
import nu.veldezo.eventapp.EventApplication
import nu.veldezo.shared.data.network.Status
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

/**
 * The repositories as the app's AppComponent builds them (its client, Retrofit, Moshi and database)
 * against the stand-in API server.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoryApiTest {
    private val server = StandInServer().start()
    private val component = ApplicationProvider.getApplicationContext<EventApplication>().run {
        // Before the first service is created: AppComponent reads the base URLs when it builds them.
        configuration.apiBaseUrl = server.baseUrl
        configuration.gpsBaseUrl = server.gpsBaseUrl
        configuration.authBaseUrl = server.authBaseUrl
        // The selected event (EventManager.selectedEventId reads it when no event is loaded).
        AppCoroutines.defaultPreferences.edit().putLong("selected_event_id", 103L).commit()
        // EventManager is a process-wide object: an event loaded by an earlier test would win.
        EventManager.currentEventSource.value = null
        component
    }
    private val database = component.eventDatabase_With_AppContextProvider.get()

    @After
    fun tearDown() {
        database.close()
        server.stop()
        // Each test's application starts Koin again (EventApplication.onCreate); Koin is global.
        stopKoin()
    }

    @Test
    fun eventSearchReturnsTheMatchingEventsAndCachesThem() = runBlocking {
        val repository = component.eventRepositoryProvider.get()
        val result = repository.search("Rotterdam")
        assertEquals(Status.SUCCESS, result.status)
        assertEquals(listOf(103L), result.data!!.items.map { it.id })
        assertEquals("Rotterdam Half Marathon", repository.getEventById(103L)?.name)
        assertTrue(server.requests().any { it.startsWith("GET /v1/events/search?query=Rotterdam") })
    }

    @Test
    fun rankingPageAndItsNextLink() = runBlocking {
        val repository = component.rankingRepositoryProvider.get()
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
        val repository = component.bind_ParticipantRepository_With_DIProvider.get()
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
