/*
 * Exercises the database's single-row and keyed caches under Robolectric, each test on a new
 * database made by TestDatabase.create and closed afterwards. Each test writes entries, then
 * checks the one-shot getters and a Recorder's latest value from the observable query, and finally
 * the delete or clear calls. Runs for a second key check that reads and observations return only
 * their own key.
 */
package app.database

import android.app.Application
import app.model.EventFilter
import app.model.Timetable
import app.notifications.EventNotifications
import entity.EventsCacheEntry
import entity.ParticipantStatsCache
import entity.RankingCacheEntry
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.MultiSportStatsItem
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.data.model.RankingFilter
import nu.veldezo.event_core.data.model.RankingPagedCollection
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.data.model.Timeline
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.shared.data.model.Gender
import nu.veldezo.shared.data.model.Pagination
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZonedDateTime

/** The single-row and keyed JSON caches: each is written, read back, observed and cleared. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheDaoTest {
    /**
     * Assigned anew before each test, so no test sees rows another test wrote.
     */
    private lateinit var db: EventDatabase

    @Before
    fun open() {
        db = TestDatabase.create()
    }

    @After
    fun close() = db.close()

    /**
     * A fixed instant makes stored and read-back values compare equal on every run.
     */
    private val start = ZonedDateTime.parse("2025-06-01T09:00:00Z")

    @Test
    fun profileIsStoredWithItsParticipantObservedAndCleared() = runBlocking {
        val dao = db.profileDao()
        // Created before the insert, so the insert has to reach an observation that is already
        // running.
        val observed = Recorder(dao.observeProfile())
        val profile = Profile(
            id = 5, firstName = "Ann", dateOfBirth = LocalDate.of(1990, 2, 3), gender = Gender.FEMALE,
            isPrivate = true, participant = Participant(id = 9, firstName = "Ann", raceId = 70, start = start),
            followingCount = 4,
        )
        dao.insert(profile)
        // The one-shot read and the observation must both give back the whole profile, its nested
        // participant included.
        assertEquals(profile, dao.getProfile())
        assertEquals(profile, observed.latest)

        // Once the table is empty, both paths give null rather than failing.
        dao.deleteAll()
        assertNull(dao.getProfile())
        assertNull(observed.latest)
        observed.stop()
    }

    @Test
    fun timelineAndNotificationsAreCachedPerKeyAndCleared() = runBlocking {
        val timelines = db.timelineDao()
        val timeline = Recorder(timelines.observeTimeline())
        // Pagination has to survive the round trip too, since equality covers it.
        val stored = Timeline(id = 3, pagination = Pagination(total = 40, page = 2))
        timelines.insert(stored)
        assertEquals(stored, timeline.latest)
        timelines.deleteAll()
        assertNull(timeline.latest)
        timeline.stop()

        val notifications = db.notificationCacheDao()
        val forEvent = Recorder(notifications.observe(7))
        val cached = EventNotifications(7, listOf(Notification.Article(id = 1, articleId = 11, title = "News", createdAt = start)))
        notifications.insert(cached)
        // Writing event 8 as well shows that observe(7) stays on event 7's entry.
        notifications.insert(EventNotifications(8, emptyList()))
        assertEquals(cached, forEvent.latest)
        // deleteAll clears every event's entry, so the observation of event 7 goes back to null.
        notifications.deleteAll()
        assertNull(forEvent.latest)
        forEvent.stop()
    }

    @Test
    fun eventFilterOverviewAndFavouritesKeepOneRow() = runBlocking {
        val filters = db.eventFilterDao()
        val filter = Recorder(filters.getEventFilter())
        filters.insert(EventFilter(query = "old"))
        val latest = EventFilter(query = "run", sport = listOf(Sport.RUNNING), dateAfter = start, distance = listOf(5, 10), sortDesc = true)
        // A second insert replaces the first, so the observed filter is the later one with all its
        // fields.
        filters.insert(latest)
        assertEquals(latest, filter.latest)
        filter.stop()

        val favourites = db.favouriteDao()
        val entry = EventsCacheEntry(listOf(Event(id = 7, name = "City Run", dateFrom = start)))
        favourites.insert(entry)
        assertEquals(entry, favourites.loadFirst())
        // The favourites entry has to come back the same from the direct read and from the
        // observable query.
        assertEquals(entry, Recorder(favourites.getFavouriteEvents()).latest)
    }

    @Test
    fun rankingCacheAndRankingFilterAreFoundByTheirKeys() = runBlocking {
        val cache = db.favouriteRankingDao()
        val entry = RankingCacheEntry(eventId = 7, rankingId = 30, rankings = RankingPagedCollection(items = listOf(Participant(id = 9, raceId = 70))))
        cache.insert(entry)
        // Arguments are ranking id, then event id; the lookup with the same ranking and event 8
        // gives null, so both keys must match.
        assertEquals(entry, cache.findRanking(30, 7))
        assertNull(cache.findRanking(30, 8))
        cache.deleteAll()
        assertNull(cache.findRanking(30, 7))

        val filters = db.rankingDao()
        val observed = Recorder(filters.observeByRankingId(30))
        // The filter's parameters map is part of equality, so the map has to be stored as well.
        val filter = RankingFilter(rankingId = 30, eventId = 7, name = "Women", parameters = mapOf("gender" to "female"))
        filters.insert(filter)
        assertEquals(filter, filters.findByRankingId(30))
        assertEquals(filter, observed.latest)
        // No filter exists for ranking 31, so the keyed lookup gives null.
        assertNull(filters.findByRankingId(31))
        observed.stop()
    }

    @Test
    fun timetableAndMultiSportStatsAreObservedPerKey() = runBlocking {
        val timetables = db.timetableDao()
        val race70 = Recorder(timetables.observeByRaceId(70))
        val timetable = Timetable(70, listOf(TimetableItem(id = 1, title = "Start", start = start)))
        timetables.insert(timetable)
        // Race 71 is written after race 70, yet the race-70 observation still holds race 70's
        // timetable.
        timetables.insert(Timetable(71, emptyList()))
        assertEquals(timetable, race70.latest)
        race70.stop()

        val stats = db.livePassingDao()
        val forParticipant = Recorder(stats.getStats(9))
        val cached = ParticipantStatsCache(9, listOf(MultiSportStatsItem(Sport.CYCLING, 40000.0, start, start.plusHours(1))))
        stats.insert(cached)
        // Participant 10 has null stats, which shows a null list can be stored and does not affect
        // participant 9.
        stats.insert(ParticipantStatsCache(10, null))
        assertEquals(cached, forParticipant.latest)
        forParticipant.stop()
    }
}
