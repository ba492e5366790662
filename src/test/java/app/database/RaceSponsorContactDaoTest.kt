/*
 * Checks the Room DAOs for races, sponsor categories and contact info on the in-memory database
 * from TestDatabase.create, which @Before builds for each test and @After closes. Writes go
 * through the suspend insert and delete calls inside runBlocking. Reads are checked both by direct
 * queries and through Recorder, which observes a LiveData query and idles the main looper before
 * each latest value. Each Recorder is stopped before its test ends.
 */
package app.database

import android.app.Application
import kotlinx.coroutines.runBlocking
import nu.veldezo.event_core.data.db.EventDatabase
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.data.model.SponsorCategory
import nu.veldezo.event_core.data.model.Sport
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.time.ZonedDateTime

/** The insert methods written for races, sponsor categories and contact info, read back by the existing queries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RaceSponsorContactDaoTest {
    private lateinit var db: EventDatabase

    @Before
    fun open() {
        db = TestDatabase.create()
    }

    @After
    fun close() = db.close()

    @Test
    fun racesAreReplacedReadBackDeletedByIdsAndPrunedOnReplace() = runBlocking {
        val dao = db.raceDao()
        // Recorded before any insert, so the later latest reads show the LiveData refreshing after
        // each write.
        val all = Recorder(dao.observeAll())
        val race = Race(id = 70, name = "10K", start = ZonedDateTime.parse("2025-06-01T07:00:00Z"), distance = 10000.0,
            state = RaceState.BEFORE, sport = Sport.RUNNING, hasGpsTimelines = true, averageSpeed = 3.2)
        dao.insertAll(listOf(race, Race(id = 71, name = "5K")))
        // Inserting an existing id replaces the row: id 70 becomes "10K Run" while the list keeps
        // the two ids 70 and 71.
        dao.insert(race.copy(name = "10K Run"))
        assertEquals(race.copy(name = "10K Run"), dao.getById(70))
        assertEquals(listOf(70L, 71L), all.latest.map { it.id })
        assertEquals("10K Run", Recorder(dao.observeById(70)).latest?.name)

        dao.deleteByIds(listOf(71L))
        assertEquals(listOf(70L), dao.getAll().map { it.id })
        // replaceRaces with true drops the races not in the given list: race 70 was stored, only
        // 71 is passed, and only 71 remains.
        dao.replaceRaces(true, listOf(Race(id = 71, name = "5K")))
        assertEquals(listOf(71L), dao.getAll().map { it.id })
        // clear empties the table, so a lookup of the remaining id 71 gives null.
        dao.clear()
        assertNull(dao.getById(71))
        all.stop()
    }

    @Test
    fun sponsorCategoriesAndContactInfoAreStoredAndObserved() = runBlocking {
        val sponsors = db.resultDao()
        val categories = Recorder(sponsors.getAll())
        val gold = SponsorCategory(id = 1, title = "Gold", items = emptyList(), description = "Main")
        sponsors.insertAll(listOf(gold, SponsorCategory(id = 2, title = "Silver")))
        assertEquals(listOf(gold, SponsorCategory(id = 2, title = "Silver")), categories.latest)
        sponsors.deleteByIds(listOf(1L))
        assertEquals(listOf(gold), categories.latest)
        categories.stop()

        val contacts = db.contactDao()
        // Observed while no row 7 exists; after deleteAll the same LiveData goes back to null.
        val contact = Recorder(contacts.getContactInfo(7))
        val info = ContactInfo(id = 7, description = "Desk", phoneNumber = "+31 20", emailAddress = "a@b.nl", socialLinks = emptyList())
        contacts.insert(info)
        assertEquals(info, contact.latest)
        contacts.deleteAll()
        assertNull(contact.latest)
        contact.stop()
    }
}
