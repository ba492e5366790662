/*
 * Each test writes rows for at least two keys on a new database, then checks that reads and
 * observations return only the requested key. It also checks what delete, update and clear remove
 * or replace. Recorder objects hold the latest value each observation emitted.
 */
package app.database

import android.app.Application
import app.entity.ParticipantSplitsEvent
import app.model.SettingsEvent
import entity.RankingCacheEntry
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.data.model.EventSettings
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.PoiCache
import nu.veldezo.event_core.data.model.Ranking
import nu.veldezo.event_core.data.model.RankingPagedCollection
import nu.veldezo.event_core.data.model.RankingStatus
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.data.model.TimingLoop
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.GpsSession
import java.time.Duration
import java.time.ZonedDateTime

/** The DAOs of live passings, splits, articles, POIs, shortcuts, anonymous settings, the GPS session and rankings. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveContentDaoTest {
    private lateinit var db: EventDatabase

    @Before
    fun open() {
        db = TestDatabase.create()
    }

    @After
    fun close() = db.close()

    /**
     * One fixed instant serves every passing and article, so read-back values compare equal.
     */
    private val time = ZonedDateTime.parse("2025-06-01T09:30:00Z")

    /**
     * Every passing has participant 9 and the same time; only chip, race and delay vary. The race
     * id is a Long in Participant and an Int in LivePassing.
     */
    private fun passing(chip: String, raceId: Int, delay: Duration?) = LivePassing(
        chipCode = chip, participant = Participant(id = 9, firstName = "Ann", raceId = raceId.toLong()), passingTime = time,
        speed = 3.5, timeline = TimingLoop(id = 4, name = "5K", distance = 5000.0), timelineName = "5K", raceId = raceId,
        distanceFromStart = 5000.0, lap = 2, delayedTime = delay,
    )

    @Test
    fun livePassingsAreObservedPerRaceAndDeletedByRaceAndDelay() = runBlocking {
        val dao = db.gpsTrackingDao()
        val race70 = Recorder(dao.observeLastPassing(70))
        val delayed = passing("A1", 70, Duration.ofSeconds(90))
        val live = passing("B2", 70, null)
        dao.insertAll(listOf(delayed, live, passing("C3", 71, null)))
        // Race 71's passing is left out; race 70's passings come back in the order they were
        // written.
        assertEquals(listOf(delayed, live), race70.latest)

        // Removes only the passing with a 90-second delay; the next call, with null, removes the
        // one that has no delay.
        dao.delete(70, Duration.ofSeconds(90))
        assertEquals(listOf(live), race70.latest)
        dao.delete(70, null)
        assertEquals(emptyList<LivePassing>(), race70.latest)
        dao.deleteAll()
        // A new observation started after deleteAll sees an empty list for race 71.
        assertEquals(emptyList<LivePassing>(), Recorder(dao.observeLastPassing(71)).latest)
        race70.stop()
    }

    @Test
    fun splitsAreStoredPerParticipantAndReplaced() = runBlocking {
        val dao = db.participantsUpdater()
        val observed = Recorder(dao.observe(9))
        val splits = ParticipantSplitsEvent(9, listOf(passing("A1", 70, Duration.ofSeconds(30))))
        // Participant 10's empty splits are written too, to show that the observation of
        // participant 9 ignores them.
        dao.update(splits)
        dao.update(ParticipantSplitsEvent(10, emptyList()))
        assertEquals(splits, observed.latest)
        // Writing participant 9 again replaces its splits with the empty list.
        dao.update(ParticipantSplitsEvent(9, emptyList()))
        assertEquals(ParticipantSplitsEvent(9, emptyList()), observed.latest)
        observed.stop()
    }

    @Test
    fun articlesAndShortcutsAreReadBackById() = runBlocking {
        val article = Article(id = 3, title = "Start", description = "<p>Go</p>", url = "https://x/a", imageUrl = "https://x/i.png", publishedAt = time)
        val articles = Recorder(db.articleDao().getArticle(3))
        // Observing an article that does not exist yet gives null.
        assertNull(articles.latest)
        db.articleDao().insert(article)
        // Article 4, which has only a title, must not reach the observation of article 3.
        db.articleDao().insert(Article(id = 4, title = "Other"))
        assertEquals(article, articles.latest)

        val shortcut = Shortcut(id = 6, title = "Program", text = "<b>Day</b>", type = "program", imageUrl = "https://x/s.png", isUnread = true)
        db.shortcutDao().insert(shortcut)
        db.shortcutDao().insert(Shortcut(id = 7, title = "Contact"))
        assertEquals(shortcut, Recorder(db.shortcutDao().getShortcut(6)).latest)
        // Shortcut 6 comes back the same from the observation and from the direct read; id 8 was
        // never written and gives null.
        assertEquals(shortcut, db.shortcutDao().getById(6))
        assertNull(db.shortcutDao().getById(8))
        articles.stop()
    }

    @Test
    fun shortcutListsAreCachedPerEvent() = runBlocking {
        val dao = db.trackDao()
        val event5 = Recorder(dao.load(5))
        val list = listOf(Shortcut(id = 6, title = "Program", type = "program"), Shortcut(id = 7, text = "Call us", isUnread = true))
        // Event 8's empty list is written next to event 5's list to check that lists are kept per
        // event.
        dao.cacheShortcuts(ListShortcutsCache(eventId = 5, shortcuts = list))
        dao.cacheShortcuts(ListShortcutsCache(eventId = 8, shortcuts = emptyList()))
        assertEquals(list, event5.latest)
        // Caching event 5 again replaces its list, so only the first shortcut remains.
        dao.cacheShortcuts(ListShortcutsCache(eventId = 5, shortcuts = list.take(1)))
        assertEquals(list.take(1), event5.latest)
        // An event that was never cached gives null, not an empty list.
        assertNull(Recorder(dao.load(9)).latest)
        event5.stop()
    }

    @Test
    fun poisAreCachedPerRaceAndCleared() = runBlocking {
        val dao = db.poiCacheDao()
        // Two different queries with the same arguments must both see race 70's cache and not race
        // 71's.
        val cached = Recorder(dao.observeCachedPois(70, 5))
        val pois = Recorder(dao.observePois(70, 5))
        val cache = PoiCache(raceId = 70, pois = listOf(Poi(id = 1, type = Icon.WATER, latitude = 52.1, longitude = 5.2, name = "Water")))
        dao.insert(cache)
        dao.insert(PoiCache(raceId = 71, pois = emptyList()))
        assertEquals(cache, cached.latest)
        assertEquals(cache, pois.latest)

        // clear removes every cache, so both observations fall back to null.
        dao.clear()
        assertNull(cached.latest)
        assertNull(pois.latest)
        cached.stop()
        pois.stop()
    }

    @Test
    fun anonymousSettingsAreObservedPerEventAndCleared() = runBlocking {
        val dao = db.anonymousSettingsDao()
        val observed = Recorder(dao.observeSettings(5))
        val settings = SettingsEvent(5, EventSettings(startNumber = "12", gpsEnabled = true, liveTrackingNotifications = true))
        dao.insert(settings)
        dao.insert(SettingsEvent(6, EventSettings(newsletter = true)))
        assertEquals(settings, observed.latest)
        assertEquals(settings, dao.getSettings(5))
        // clear also removes event 6's settings, which is checked here by a direct read.
        dao.clear()
        assertNull(dao.getSettings(6))
        assertNull(observed.latest)
        observed.stop()
    }

    @Test
    fun gpsSessionIsStoredUpdatedObservedAndCleared() = runBlocking {
        val dao = db.checkpointDao()
        val observed = Recorder(dao.observeSession())
        assertNull(dao.getSession())
        // Two updates leave one session, equal to GpsSession(1, Paused): the last state wins, and
        // the stored session has 1 in its first field although update was called without one.
        dao.update(GpsSession(state = GpsSessionState.Started))
        dao.update(GpsSession(state = GpsSessionState.Paused))
        assertEquals(GpsSession(1, GpsSessionState.Paused), dao.getSession())
        assertEquals(GpsSession(1, GpsSessionState.Paused), observed.latest)
        dao.clear()
        assertNull(dao.getSession())
        assertNull(observed.latest)
        observed.stop()
    }

    @Test
    fun rankingsAreKeptPerRaceAndClearedWithoutTouchingTheResultsCache() = runBlocking {
        val dao = db.rankingsDao()
        // Watches ranking 702 by its id.
        val selected = Recorder(dao.observeUsableRanking(702))
        val overall = Ranking(id = 701, name = "Overall", raceId = 70, filterable = true, status = RankingStatus.OFFICIAL)
        val women = Ranking(id = 702, name = "Women", raceId = 70)
        val other = Ranking(id = 711, name = "Overall", raceId = 71)
        dao.insertAll(listOf(women, overall, other))
        // Race 70's rankings come back as overall (701) then women (702), not in the order they
        // were inserted; race 71's ranking is left out.
        assertEquals(listOf(overall, women), dao.getRankings(70))
        assertEquals(women, selected.latest)

        // Only race 70's rankings go; the observed ranking turns null while race 71's remain.
        dao.deleteByEvent(70)
        assertEquals(emptyList<Ranking>(), dao.getRankings(70))
        assertNull(selected.latest)
        assertEquals(listOf(other), dao.getRankings(71))

        val results = RankingCacheEntry(eventId = 5, rankingId = 711, rankings = RankingPagedCollection(items = emptyList()))
        db.favouriteRankingDao().insert(results)
        // clear empties the rankings, yet the results cache entry for ranking 711 survives, so the
        // two are stored apart.
        dao.clear()
        assertEquals(emptyList<Ranking>(), dao.getRankings(71))
        assertNotNull(db.favouriteRankingDao().findRanking(711, 5))
        selected.stop()
    }
}
