/*
 * Checks the event and participant DAOs: saving, single reads, observation by key, partial updates
 * and deletion, with each test on a new database. The fixtures fill many fields, so equality after
 * a round trip shows those fields are stored and restored.
 */
package app.database

import android.app.Application
import entity.EventUpdate
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.global.Feature
import nu.veldezo.shared.data.model.Gender
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventParticipantDaoTest {
    private lateinit var db: EventDatabase

    @Before
    fun open() {
        db = TestDatabase.create()
    }

    @After
    fun close() = db.close()

    /**
     * Sets coordinates, sports, state, features and access flags so that comparing the read-back
     * event checks each of them.
     */
    private val event = Event(
        id = 7, name = "City Run", dateFrom = ZonedDateTime.parse("2025-06-01T07:00:00Z"),
        latitude = 52.3, longitude = 4.9, allSports = listOf(Sport.RUNNING, Sport.CYCLING),
        state = RaceState.BEFORE, activeRunnerCount = 12, isFavorite = true,
        features = listOf(Feature.RANKINGS), accessDenied = true,
    )

    @Test
    fun eventIsSavedReadBackObservedUpdatedAndDeleted() = runBlocking {
        val dao = db.eventDao()
        val observed = Recorder(dao.observeById(7))
        // Before anything is saved, the observation of event 7 holds null.
        assertNull(observed.latest)

        // Event 8 has only an id and a name, so an event that leaves the other fields at their
        // defaults has to save as well.
        dao.saveAll(listOf(event, Event(id = 8, name = "Other")))
        assertEquals(event, dao.getById(7))
        assertEquals(event, observed.latest)
        assertEquals("Other", dao.getById(8)?.name)

        // Changes only name and isFavorite; the observation has to emit the changed row.
        dao.update(EventUpdate(id = 7, name = "Night Run", isFavorite = false))
        assertEquals("Night Run", dao.getById(7)?.name)
        assertEquals(false, observed.latest?.isFavorite)

        dao.deleteById(7)
        assertNull(dao.getById(7))
        assertNull(observed.latest)
        observed.stop()
    }

    /**
     * Only the id, race, following flag and order vary; the other fields are fixed so rows differ
     * just where a test needs them.
     */
    private fun participant(id: Long, raceId: Long, following: Boolean, order: Int? = null) = Participant(
        id = id, firstName = "Ann$id", lastName = "Lee", startNumber = "$id",
        start = ZonedDateTime.parse("2025-06-01T09:00:00Z"), raceId = raceId, raceDistance = 10000.0,
        gender = Gender.FEMALE, state = ParticipantState.DURING, speed = 3.5, isFollowing = following, order = order,
    )

    @Test
    fun participantsAreSavedObservedByRaceAndPrunedWithDeleteNotIn() = runBlocking {
        val dao = db.participantDao()
        val byRace = Recorder(dao.observeFollowingByRaceId(70))
        val following = Recorder(dao.observeFollowing())
        // A list observation starts as an empty list, not null.
        assertEquals(emptyList<Participant>(), byRace.latest)

        val a = participant(1, 70, true, order = 2)
        val b = participant(2, 70, true, order = 1)
        val c = participant(3, 71, true)
        val notFollowed = participant(4, 70, false)
        dao.saveAll(listOf(a, b, c, notFollowed))

        assertEquals(a, dao.getById(1))
        // b comes before a because its order is lower; c is in race 71 and notFollowed is not
        // followed, so neither appears.
        assertEquals(listOf(b, a), byRace.latest)
        // All followed participants in every race, listed by id 1, 2, 3, even though b's order is
        // lower than a's.
        assertEquals(listOf(1L, 2L, 3L), following.latest.map { it.id })

        // The assertions require that participant 1 goes and 4 stays although 4 is not in the
        // list, so only followed rows are pruned.
        dao.deleteNotIn(arrayListOf(2L, 3L))
        assertEquals(listOf(b), byRace.latest)
        assertNull(dao.getById(1))
        assertEquals(notFollowed, dao.getById(4))

        dao.deleteAll()
        // After deleteAll, the following list is empty.
        assertEquals(emptyList<Participant>(), following.latest)
        byRace.stop(); following.stop()
    }
}
