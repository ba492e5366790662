/*
 * Reads and writes the event, participant, notification and timeline models with the Moshi held by
 * the EventApplication, so the checks cover the adapters that instance was built with. JSON is
 * read into models and checked field by field. Events and participants are also written back and
 * read again, and the result must equal the first read.
 */
package nu.veldezo.event_core.data.model

import androidx.test.core.app.ApplicationProvider
import com.squareup.moshi.Types
import geometry.LineString
import nu.veldezo.event_core.global.Feature
import nu.veldezo.eventapp.EventApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** The models through the app's Moshi (AppComponent case 0, injected into the EventApplication). */
@RunWith(RobolectricTestRunner::class)
class ModelJsonTest {
    private val moshi = ApplicationProvider.getApplicationContext<EventApplication>().moshi

    // Each test's application starts Koin again (EventApplication.onCreate); Koin is global.
    @After
    fun stop() = stopKoin()

    @Test
    fun readsAndWritesAnEventWithRacesSportsAndRoute() {
        // Snake_case keys map onto the camelCase fields, and the sports and features lists each
        // hold one known value and one further value.
        val json = """{"id":7,"name":"City Run","country":"nl","date_from":"2025-06-01T09:00:00+02:00",
            "all_sports":["RUNNING","PADDLE_BOARDING"],"features":["RANKINGS","SOMETHING_NEW"],"is_favorite":true,
            "races":[{"id":70,"name":"10K","distance":10000.0,"sport":"RUNNING","state":"BEFORE",
              "route":{"type":"FeatureCollection","features":[{"type":"Feature","properties":{},
                "geometry":{"type":"LineString","coordinates":[[4.9,52.3],[4.91,52.31]]}}]}}]}"""
        val adapter = moshi.adapter(Event::class.java)
        val event = adapter.fromJson(json)!!

        assertEquals("City Run", event.name)
        assertEquals("nl", event.country!!.code)
        // The +02:00 offset is moved to UTC: 09:00 local becomes 07:00Z, and toString leaves out
        // the zero seconds.
        assertEquals("2025-06-01T07:00Z", event.dateFrom.toString())
        // PADDLE_BOARDING reads as Sport.UNKNOWN, just as SOMETHING_NEW reads as Feature.UNKNOWN
        // in the next check.
        assertEquals(listOf(Sport.RUNNING, Sport.UNKNOWN), event.allSports)
        assertEquals(listOf(Feature.RANKINGS, Feature.UNKNOWN), event.features)
        assertTrue(event.isFavorite)
        val race = event.races!!.single()
        assertEquals(Sport.RUNNING, race.sport)
        assertEquals(RaceState.BEFORE, race.state)
        // The route's GeoJSON is read through the same Moshi into geometry types; coordinates are
        // longitude first, so 52.31 in the second position is its latitude.
        val line = race.route!!.features.single().geometry as LineString
        assertEquals(52.31, line.coordinates[1].latitude, 0.0)

        val written = adapter.toJson(event)
        // Written times are in UTC with seconds and a Z, and the country goes back out as its code
        // string.
        assertTrue(written, written.contains("\"date_from\":\"2025-06-01T07:00:00Z\""))
        assertTrue(written, written.contains("\"country\":\"nl\""))
        assertTrue(written, written.contains("\"type\":\"LineString\""))
        // Reading the written JSON again gives an equal event, with the unknown enum values
        // staying UNKNOWN.
        assertEquals(event, adapter.fromJson(written))
    }

    @Test
    fun readsAndWritesAParticipant() {
        val json = """{"id":3,"first_name":"Ann","last_name":"Lee","start_number":"101","race_id":70,
            "race_distance":10000.0,"state":"FINISHED","finish_time":"2025-06-01T08:40:00Z","is_following":true}"""
        val adapter = moshi.adapter(Participant::class.java)
        val participant = adapter.fromJson(json)!!

        assertEquals("Ann", participant.firstName)
        assertEquals(70L, participant.raceId)
        assertEquals(ParticipantState.FINISHED, participant.state)
        assertTrue(participant.isFollowing)
        val written = adapter.toJson(participant)
        assertTrue(written, written.contains("\"first_name\":\"Ann\""))
        assertEquals(participant, adapter.fromJson(written))
    }

    @Test
    fun readsNotificationsAndATimelineByTheirCategoryAndType() {
        // The category member picks each Notification subtype: article, participant_finished and
        // official_results.
        val notifications = moshi.adapter<List<Notification>>(Types.newParameterizedType(List::class.java, Notification::class.java))
            .fromJson("""[{"category":"article","id":1,"article_id":9,"is_read":true},
                {"category":"participant_finished","id":2,"participant":{"id":3}},{"category":"official_results","id":4}]""")!!
        assertEquals(9L, (notifications[0] as Notification.Article).articleId)
        assertEquals(3L, (notifications[1] as Notification.ParticipantFinished).participant.id)
        assertTrue(notifications[2] is Notification.OfficialResults)

        // Header components and updates are each chosen by their type member.
        val timeline = moshi.adapter(Timeline::class.java).fromJson("""{"id":1,
            "header":[{"type":"button","title":"Selfie","action":"selfie"}],
            "updates":[{"type":"participant_started","id":5,"participant":{"id":3}},{"type":"selfie","id":6,"image_url":"u"}]}""")!!
        assertEquals(ButtonAction.SELFIE, (timeline.header!!.single() as TimelineHeaderComponent.Button).action)
        // participants holds the one participant found in the updates, id 3 from the
        // participant_started entry.
        assertEquals(listOf(3L), timeline.participants.map { it.id })
        assertEquals("u", (timeline.updates[1] as ListUpdate.Selfie).imageUrl)
    }
}
