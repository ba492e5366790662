package standin

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.util.Base64

/** The stand-in API server answers from its state: filtered, paged events and rankings ordered by time. */
class StandInServerTest {
    private val server = StandInServer()
    private val client = OkHttpClient()
    private val json = Moshi.Builder().build().adapter(Any::class.java)

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() {
        server.stop()
    }

    @Suppress("UNCHECKED_CAST")
    private fun call(url: String, post: String? = null): Pair<Int, Map<String, Any?>> {
        val request = Request.Builder().url(url).header("Authorization", "Bearer test-user")
            .apply { post?.let { post(it.toRequestBody("application/json".toMediaType())) } }.build()
        client.newCall(request).execute().use { r -> return r.code to (json.fromJson(r.body!!.string()) as Map<String, Any?>) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun ids(page: Map<String, Any?>) = (page["data"] as List<Map<String, Any?>>).map { (it["id"] as Double).toLong() }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun eventsAreFilteredAndPagedWithNextLinks() {
        val filter = Base64.getEncoder().encodeToString("""{"country":"NL","sport":["RUNNING","CYCLING"]}""".toByteArray())
        val (status, first) = call("${server.baseUrl}events?filter=$filter&limit=2")
        assertEquals(200, status)
        assertEquals(listOf(103L, 105L), ids(first))
        val next = ((first["pagination"] as Map<String, Any?>)["links"] as Map<String, Any?>)["next"] as String
        assertTrue(next.startsWith(server.baseUrl))
        val (_, second) = call(next)
        assertEquals(listOf(101L), ids(second))
        assertNull(((second["pagination"] as Map<String, Any?>)["links"] as Map<String, Any?>)["next"])
    }

    @Test
    fun rankingIsOrderedByFinishTime() {
        val (_, page) = call("${server.baseUrl}events/103/rankings/10311/results")
        assertEquals(listOf(5033L, 5032L, 5036L, 5031L, 5034L, 5035L), ids(page))
    }

    @Test
    fun privateParticipantNeedsTheRightPin() {
        val url = "${server.baseUrl}events/103/participants/5034/follow"
        assertEquals(422, call(url, """{"pincode":"0000"}""").first)
        assertEquals(200, call(url, """{"pincode":"1234"}""").first)
        assertEquals(setOf(5034L), server.followedIds())
    }
}
