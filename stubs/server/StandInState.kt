// Stand-in for the app's HTTP API server (the state behind StandInServer): the seed data
// (stubs/server/seed.json) and everything the API changes, with the answers computed from it.
package standin

import com.squareup.moshi.Moshi
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/** A JSON object as Moshi reads and writes it without model classes. */
typealias Obj = Map<String, Any?>

/** An answer that is not a 2xx: the status and a NetworkError body. */
class ApiError(val status: Int, message: String, val errors: Map<String, List<String>>? = null) : RuntimeException(message)

internal object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    fun parse(text: String): Any? = if (text.isBlank()) null else adapter.fromJson(text)

    fun write(value: Any?): String = if (value == null) "null" else adapter.toJson(value)
}

@Suppress("UNCHECKED_CAST")
internal fun Obj.obj(key: String): Obj? = this[key] as? Obj

@Suppress("UNCHECKED_CAST")
internal fun Obj.objs(key: String): List<Obj> = (this[key] as? List<Obj>).orEmpty()

internal fun Obj.str(key: String): String? = this[key]?.let { if (it is Double && it == Math.floor(it)) it.toLong().toString() else it.toString() }

internal fun Obj.long(key: String): Long? = when (val v = this[key]) {
    is Number -> v.toLong()
    is String -> v.toLongOrNull()
    else -> null
}

internal fun Obj.dbl(key: String): Double? = when (val v = this[key]) {
    is Number -> v.toDouble()
    is String -> v.toDoubleOrNull()
    else -> null
}

internal fun Obj.bool(key: String): Boolean? = when (val v = this[key]) {
    is Boolean -> v
    is String -> v.toBooleanStrictOrNull() ?: (v == "1")
    is Number -> v.toInt() != 0
    else -> null
}

internal fun iso(t: ZonedDateTime?): String? = t?.withZoneSameInstant(ZoneOffset.UTC)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)

internal fun parseTime(s: String?): ZonedDateTime? = s?.let {
    runCatching { ZonedDateTime.parse(it, DateTimeFormatter.ISO_OFFSET_DATE_TIME) }.getOrNull()
        ?: runCatching { LocalDate.parse(it).atStartOfDay(ZoneOffset.UTC) }.getOrNull()
}

/** One page of a list: the items and the page it is. */
class Page(val items: List<Any?>, val page: Int, val total: Int, val hasNext: Boolean)

internal fun <T> paginate(all: List<T>, page: Int, limit: Int): Pair<List<T>, Page> {
    val p = page.coerceAtLeast(1)
    val l = limit.coerceAtLeast(1)
    val from = ((p - 1) * l).coerceAtMost(all.size)
    val items = all.subList(from, (from + l).coerceAtMost(all.size))
    return items to Page(items, p, all.size, from + l < all.size)
}

class EventRec(val seed: Obj, val date: LocalDate) {
    val id = seed.long("id")!!
    val slug = seed.long("slug") ?: id
    val name = seed.str("name").orEmpty()
    val country = seed.str("country")
    val dayOffset = seed.long("day_offset") ?: 0
}

class RaceRec(val seed: Obj, val event: EventRec, val start: ZonedDateTime) {
    val id = seed.long("id")!!
    val distance = seed.dbl("distance") ?: 0.0
    val sport = seed.str("sport") ?: "UNKNOWN"
    val timelines = seed.objs("timelines")
    val chipTime = seed.str("start_type") != "GUNTIME"
    fun timeline(id: Long) = timelines.firstOrNull { it.long("id") == id }
    val finishTimelineId: Long? = timelines.lastOrNull { it.str("type") == "FINISH" }?.long("id")
    val startTimelineId: Long? = timelines.firstOrNull { it.str("type") == "START" }?.long("id")
}

class ParticipantRec(val seed: Obj, val race: RaceRec) {
    val id = seed.long("id")!!
    val isPrivate = seed.bool("private") ?: false
    val pincode = seed.str("pincode")
    val startNumber = seed.str("start_number")

    /** Seconds after the race start, by timing point id. */
    val passings: MutableMap<Long, Long> = seed.obj("passings").orEmpty()
        .mapNotNull { (k, v) -> k.toLongOrNull()?.let { it to (v as Number).toLong() } }.toMap().toMutableMap()
    var gpsEnabled: Boolean? = null
    var gpsStart: ZonedDateTime? = null
    var pausedAt: ZonedDateTime? = null
    var stoppedAt: ZonedDateTime? = null
    val pauses = mutableListOf<Obj>()
}

/** What one caller (by its Authorization bearer) has done: profile, follows, favourites, ... */
class UserState(val key: String) {
    var profile: MutableMap<String, Any?>? = null
    val followed = linkedSetOf<Long>()
    val favourites = linkedSetOf<Long>()
    val readNotifications = mutableSetOf<Long>()
    val readShortcuts = mutableSetOf<Long>()
    val eventSettings = mutableMapOf<Long, MutableMap<String, Any?>>()
    val anonymousSettings = mutableMapOf<Long, MutableMap<String, Any?>>()

    /** The event of this caller's latest event-scoped request: the event of its global profile calls. */
    var lastEventId: Long? = null
}

class Selfie(val id: Long, val eventId: Long, val user: String, val allowedToUse: Boolean, val bytes: ByteArray, val createdAt: ZonedDateTime)

class SignedInUser(val id: Long, var email: String, var password: String?, var firstName: String?, var lastName: String?, var avatarUrl: String? = null)

/** The in-memory state of the stand-in API server. Every method is called under its lock. */
class StandInState(seed: Obj, val clock: Clock) {
    private val ids = AtomicLong(100_000)
    fun nextId() = ids.incrementAndGet()
    fun now(): ZonedDateTime = ZonedDateTime.now(clock).withZoneSameInstant(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS)

    private val loadedAt = now()
    val today: LocalDate = loadedAt.toLocalDate()
    val events: MutableList<EventRec> = seed.objs("events").map { EventRec(it, today.plusDays(it.long("day_offset") ?: 0)) }.toMutableList()
    val races: List<RaceRec> = seed.objs("races").map { r ->
        val event = events.first { it.id == r.long("event_id") }
        // Minutes from now as they are, at any hour: held to the event's day, a race started two hours
        // ago would start at midnight in the night's first hours, and its passings lie ahead again.
        val start = r.long("start_minutes_from_now")?.let { m -> loadedAt.truncatedTo(ChronoUnit.MINUTES).plusMinutes(m) } ?: event.date.atTime(LocalTime.parse(r.str("start_time") ?: "09:00")).atZone(ZoneOffset.UTC)
        RaceRec(r, event, start)
    }
    val participants: List<ParticipantRec> = seed.objs("participants").map { p -> ParticipantRec(p, races.first { it.id == p.long("race_id") }) }
    val articles = seed.objs("articles")
    val shortcuts = seed.objs("shortcuts")
    val contacts = seed.objs("contacts")
    val sponsors = seed.objs("sponsors")
    val notifications = seed.objs("notifications")
    val overlays = seed.objs("overlays")
    val rankingKinds = seed.objs("rankings")
    val timelineButtons = seed.objs("timeline_buttons")

    /** The server's root URL, for the links to the files it keeps (set when it starts). */
    var rootUrl: String = "http://127.0.0.1/"
    val users = mutableMapOf<String, UserState>()
    val pushTokens = linkedMapOf<String, Obj>()
    val selfies = mutableListOf<Selfie>()
    val gpsPassings = mutableListOf<Obj>()
    val avatars = mutableMapOf<String, ByteArray>()
    val accounts = mutableListOf<SignedInUser>()
    val accessTokens = mutableMapOf<String, SignedInUser>()
    val refreshTokens = mutableMapOf<String, SignedInUser>()
    val passwordResets = mutableListOf<String>()
    val resentEmails = mutableListOf<String>()

    fun user(key: String): UserState = users.getOrPut(key) { UserState(key) }

    // ---------- look-ups ----------

    fun event(id: Long): EventRec = events.firstOrNull { it.id == id } ?: throw ApiError(404, "Event $id not found")
    fun eventBySlug(slug: Long): EventRec = events.firstOrNull { it.slug == slug } ?: throw ApiError(404, "Event $slug not found")
    fun race(id: Long): RaceRec = races.firstOrNull { it.id == id } ?: throw ApiError(404, "Race $id not found")
    fun racesOf(eventId: Long) = races.filter { it.event.id == eventId }
    fun participant(id: Long): ParticipantRec = participants.firstOrNull { it.id == id } ?: throw ApiError(404, "Participant $id not found")
    fun participantsOf(eventId: Long) = participants.filter { it.race.event.id == eventId }

    // ---------- derived state ----------

    fun eventState(e: EventRec): String = when {
        e.date.isAfter(today) -> "BEFORE"
        e.date.isBefore(today) -> "AFTER"
        else -> "DURING"
    }

    fun raceState(r: RaceRec): String = when {
        r.event.date.isBefore(today) -> "AFTER"
        now().isBefore(r.start) -> "BEFORE"
        r.event.date.isAfter(today) -> "BEFORE"
        else -> "DURING"
    }

    /** The passings that have happened by now: timing point id to seconds after the race start. */
    fun visiblePassings(p: ParticipantRec): List<Pair<Long, Long>> {
        val now = now()
        return p.passings.entries.filter { !p.race.start.plusSeconds(it.value).isAfter(now) }
            .map { it.key to it.value }.sortedBy { it.second }
    }

    fun finishSeconds(p: ParticipantRec): Long? = p.race.finishTimelineId?.let { f -> visiblePassings(p).firstOrNull { it.first == f }?.second }

    fun startSeconds(p: ParticipantRec): Long = p.race.startTimelineId?.let { p.passings[it] } ?: 0L

    /** The time the ranking counts: chip time (from the participant's own start) or gun time. */
    fun netSeconds(p: ParticipantRec): Long? = finishSeconds(p)?.let { if (p.race.chipTime) it - startSeconds(p) else it }

    fun participantState(p: ParticipantRec): String {
        val visible = visiblePassings(p)
        return when {
            p.stoppedAt != null -> "FINISHED"
            finishSeconds(p) != null -> "FINISHED"
            raceState(p.race) == "BEFORE" -> "BEFORE"
            raceState(p.race) == "AFTER" -> if (visible.isEmpty()) "DID_NOT_START" else "DID_NOT_FINISH"
            p.pausedAt != null -> "PAUSED"
            visible.isEmpty() && p.gpsStart == null -> "BEFORE"
            else -> "DURING"
        }
    }

    /** The race's participants in ranking order: finishers by time, then the others by how far they got. */
    fun ranked(race: RaceRec): List<ParticipantRec> {
        val (finished, others) = participants.filter { it.race.id == race.id }.partition { netSeconds(it) != null }
        return finished.sortedWith(compareBy({ netSeconds(it) }, { it.id })) +
            others.sortedWith(compareBy<ParticipantRec>(
                { -(visiblePassings(it).lastOrNull()?.let { (t, _) -> race.timeline(t)?.dbl("distance") } ?: -1.0) },
                { visiblePassings(it).lastOrNull()?.second ?: Long.MAX_VALUE },
                { it.startNumber?.toLongOrNull() ?: Long.MAX_VALUE },
            ))
    }

    fun position(p: ParticipantRec): Int? = ranked(p.race).filter { netSeconds(it) != null }.indexOf(p).takeIf { it >= 0 }?.plus(1)

    // ---------- JSON of the models ----------

    fun timelineJson(t: Obj): Obj = t

    fun routeJson(r: RaceRec): Obj? = r.seed["route"]?.let { coords ->
        mapOf(
            "type" to "FeatureCollection",
            "features" to listOf(
                mapOf("type" to "Feature", "properties" to emptyMap<String, Any>(), "geometry" to mapOf("type" to "LineString", "coordinates" to coords)),
            ),
        )
    }

    fun raceJson(r: RaceRec, include: Set<String> = emptySet()): Obj = buildMap {
        put("id", r.id)
        put("name", r.seed["name"])
        put("start", iso(r.start))
        put("distance", r.distance)
        put("state", raceState(r))
        put("sport", r.sport)
        put("start_type", r.seed["start_type"])
        // Counted from the race's participants; the records are the best net times so far.
        val entrants = participants.filter { it.race.id == r.id }
        fun record(gender: String) = entrants.filter { it.seed["gender"] == gender }.mapNotNull { netSeconds(it) }.minOrNull()
            ?.let { "%d:%02d:%02d".format(it / 3600, it / 60 % 60, it % 60) }
        put("statistics", mapOf("amount_men" to entrants.count { it.seed["gender"] == "male" }, "amount_women" to entrants.count { it.seed["gender"] == "female" },
            "record_men" to record("male"), "record_women" to record("female")))
        put("has_gps_timelines", r.seed.bool("has_gps_timelines") ?: false)
        put("register_url", r.seed["register_url"] ?: r.event.seed["register_url"])
        put("trigger_type", r.seed["trigger_type"] ?: "TIMELINE")
        put("average_speed", r.seed.dbl("average_speed") ?: 0.0)
        put("timelines", r.timelines)
        if ("route" in include) put("route", routeJson(r))
        if ("pois" in include) put("pois", r.seed["pois"])
    }

    fun eventJson(e: EventRec, user: UserState?, full: Boolean = false): Obj = buildMap {
        val copied = listOf(
            "name", "image_url", "logo_url", "timeline_welcome_image_url", "timeline_welcome_title", "timeline_welcome_text",
            "tracking_image_url", "live_tracking_title", "live_tracking_text", "color_primary", "color_secondary",
            "color_primary_dark", "color_secondary_dark", "city", "country", "latitude", "longitude", "description",
            "register_url", "website", "privacy_policy_url", "terms_conditions_url", "selfie_overlay_type", "results_url",
            "features", "hide_country_option", "branding_url",
        )
        put("id", e.id)
        put("slug", e.slug)
        copied.forEach { k -> e.seed[k]?.let { put(k, it) } }
        put("date_from", iso(racesOf(e.id).minOfOrNull { it.start } ?: e.date.atTime(9, 0).atZone(ZoneOffset.UTC)))
        put("all_sports", racesOf(e.id).map { it.sport }.distinct())
        put("state", eventState(e))
        put("active_runner_count", participantsOf(e.id).count { participantState(it) == "DURING" })
        put("application", mapOf("id" to e.id, "name" to e.name))
        put("is_favorite", user?.favourites?.contains(e.id) ?: false)
        put("access_denied", false)
        if (full) put("races", racesOf(e.id).map { raceJson(it) })
    }

    fun lastPassingJson(p: ParticipantRec): Obj? = visiblePassings(p).lastOrNull()?.let { (tid, sec) ->
        val t = p.race.timeline(tid)
        val dist = t?.dbl("distance") ?: 0.0
        mapOf(
            "passing_time" to iso(p.race.start.plusSeconds(sec)),
            "timeline" to t,
            "timeline_name" to t?.str("name"),
            "speed" to if (sec > 0) dist / sec else 0.0,
            "distance_from_start" to dist,
        )
    }

    fun participantJson(p: ParticipantRec, user: UserState?, withRace: Boolean = true): Obj = buildMap {
        val finish = finishSeconds(p)
        val position = position(p)
        put("id", p.id)
        put("first_name", p.seed["first_name"])
        put("last_name", p.seed["last_name"])
        put("chip_code", p.seed["chip_code"])
        put("start_number", p.startNumber)
        put("start", iso(p.gpsStart ?: p.race.start))
        put("ranking_start", iso(p.race.start.plusSeconds(startSeconds(p))))
        put("finish_time", iso(finish?.let { p.race.start.plusSeconds(it) }))
        put("race_id", p.race.id)
        put("race_distance", p.race.distance)
        put("current_position", position)
        put("gender", p.seed["gender"])
        put("state", participantState(p))
        put("positions", position?.let {
            val gender = ranked(p.race).filter { o -> netSeconds(o) != null && o.seed["gender"] == p.seed["gender"] }.indexOf(p) + 1
            mapOf("overall" to it, "gender" to gender)
        })
        val last = lastPassingJson(p)
        put("speed", finish?.let { if (it > 0) p.race.distance / it else 0.0 } ?: (last?.get("speed") ?: 0.0))
        put("is_following", user?.followed?.contains(p.id) ?: false)
        put("is_linked_participant", user?.profile?.get("participant_id") == p.id)
        put("event", mapOf("id" to p.race.event.id, "name" to p.race.event.name, "branding_url" to p.race.event.seed["branding_url"]))
        if (withRace) put("race", raceJson(p.race))
        put("last_passing", last)
        put("paused_at", iso(p.pausedAt))
        put("order", position)
        put("gps_enabled", p.gpsEnabled)
        // Its result in its race's overall classification (while it has a position there).
        put("results", position?.let { listOf(mapOf("id" to p.race.id, "name" to p.race.seed.str("name"), "results" to listOf(mapOf("id" to p.id, "position" to it)))) }.orEmpty())
    }

    /** The passings of a participant at every timing point (their splits). */
    fun splitsJson(p: ParticipantRec): List<Obj> = visiblePassings(p).map { (tid, sec) ->
        val t = p.race.timeline(tid)
        val dist = t?.dbl("distance") ?: 0.0
        mapOf(
            "passing_time" to iso(p.race.start.plusSeconds(sec)),
            "timeline" to t,
            "timeline_name" to t?.str("name"),
            "speed" to if (sec > 0) dist / sec else 0.0,
            "distance_from_start" to dist,
        )
    }

    fun multiSportJson(p: ParticipantRec): List<Obj> {
        val finish = finishSeconds(p)
        return listOf(
            mapOf(
                "sport" to p.race.sport,
                "distance" to (if (finish != null) p.race.distance else lastPassingJson(p)?.dbl("distance_from_start") ?: 0.0),
                "start" to iso(p.race.start.plusSeconds(startSeconds(p))),
                "end" to iso(finish?.let { p.race.start.plusSeconds(it) }),
            ),
        )
    }

    fun livePassingsJson(eventId: Long, user: UserState?): List<Obj> = participantsOf(eventId).mapNotNull { p ->
        val last = lastPassingJson(p) ?: return@mapNotNull null
        mapOf(
            "chip_code" to p.seed["chip_code"],
            "participant" to participantJson(p, user, withRace = false),
            "passing_time" to last["passing_time"],
            "speed" to last["speed"],
            "timeline" to last["timeline"],
            "timeline_name" to last["timeline_name"],
            "race_id" to p.race.id,
            "distance_from_start" to last["distance_from_start"],
            "lap" to 1,
            "delayed_time" to 0,
        )
    }

    // ---------- events: filters, search, overview ----------

    /** The events matching a Base64 JSON filter {query, sport, date[], date_after, country, distance, state, radius, sort_by, sort_desc}. */
    fun filterEvents(filterParam: String?, user: UserState?): List<EventRec> {
        val filter: Obj = filterParam?.takeIf { it.isNotBlank() }?.let { raw ->
            val bytes = runCatching { Base64.getDecoder().decode(raw) }.recoverCatching { Base64.getUrlDecoder().decode(raw) }
                .getOrElse { throw ApiError(400, "filter is not Base64") }
            @Suppress("UNCHECKED_CAST")
            runCatching { Json.parse(String(bytes)) as Obj }.getOrElse { throw ApiError(400, "filter is not a JSON object") }
        } ?: emptyMap()
        var list = events.filter { e -> matches(e, filter) }
        val sortBy = (filter["sort_by"] as? List<*>)?.map { it.toString() }.orEmpty()
        val desc = filter.bool("sort_desc") ?: false
        var cmp: Comparator<EventRec> = compareBy { it.date }
        if (sortBy.isNotEmpty()) {
            cmp = sortBy.map { key ->
                when (key) {
                    "name" -> compareBy<EventRec> { it.name.lowercase() }
                    "country" -> compareBy { it.country }
                    "distance" -> compareBy { e -> distanceTo(e, filter.obj("radius")) ?: racesOf(e.id).minOfOrNull { it.distance } }
                    else -> compareBy { it.date }
                }
            }.reduce { a, b -> a.then(b) }
        }
        list = list.sortedWith(cmp.then(compareBy { it.id }))
        return if (desc) list.reversed() else list
    }

    private fun distanceTo(e: EventRec, radius: Obj?): Double? {
        radius ?: return null
        val lat1 = Math.toRadians(radius.dbl("latitude") ?: return null)
        val lon1 = Math.toRadians(radius.dbl("longitude") ?: return null)
        val lat2 = Math.toRadians(e.seed.dbl("latitude") ?: return null)
        val lon2 = Math.toRadians(e.seed.dbl("longitude") ?: return null)
        val a = sin((lat2 - lat1) / 2).pow(2) + cos(lat1) * cos(lat2) * sin((lon2 - lon1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }

    private fun textMatches(e: EventRec, q: String): Boolean =
        listOf(e.name, e.seed.str("city"), e.seed.str("country"), e.seed.str("description")).any { it?.contains(q, ignoreCase = true) == true }

    private fun matches(e: EventRec, f: Obj): Boolean {
        f.str("query")?.trim()?.takeIf { it.isNotEmpty() }?.let { if (!textMatches(e, it)) return false }
        (f["sport"] as? List<*>)?.takeIf { it.isNotEmpty() }?.let { sports ->
            val wanted = sports.map { it.toString().uppercase() }
            if (racesOf(e.id).none { it.sport.uppercase() in wanted }) return false
        }
        (f["date"] as? List<*>)?.takeIf { it.isNotEmpty() }?.let { range ->
            val start = parseTime(range.getOrNull(0)?.toString())?.toLocalDate()
            val end = parseTime(range.getOrNull(1)?.toString())?.toLocalDate() ?: start
            if (start != null && e.date.isBefore(start)) return false
            if (end != null && e.date.isAfter(end)) return false
        }
        parseTime(f.str("date_after"))?.let { if (e.date.isBefore(it.toLocalDate())) return false }
        f.str("country")?.takeIf { it.isNotBlank() }?.let { if (!it.equals(e.country, ignoreCase = true)) return false }
        (f["distance"] as? List<*>)?.mapNotNull { (it as? Number)?.toDouble() }?.takeIf { it.isNotEmpty() }?.let { km ->
            val lo = km.min()
            val hi = km.max()
            if (racesOf(e.id).none { it.distance / 1000.0 in lo..hi }) return false
        }
        (f["state"] as? List<*>)?.takeIf { it.isNotEmpty() }?.let { states ->
            if (states.none { it.toString().equals(eventState(e), ignoreCase = true) }) return false
        }
        f.obj("radius")?.let { r ->
            val d = distanceTo(e, r) ?: return false
            if (d > (r.dbl("distance") ?: Double.MAX_VALUE)) return false
        }
        return true
    }

    fun searchEvents(q: String?): List<EventRec> {
        val text = q?.trim().orEmpty()
        return events.filter { text.isEmpty() || textMatches(it, text) }.sortedBy { it.date }
    }

    fun overviewJson(user: UserState?): Obj {
        fun section(state: String) = mapOf("events" to events.filter { eventState(it) == state }.sortedBy { it.date }.map { eventJson(it, user) })
        return mapOf(
            "id" to -1,
            "sports" to races.groupBy { it.sport }.map { (s, rs) -> mapOf("sport" to s, "count" to rs.map { it.event.id }.distinct().size) },
            "today" to section("DURING"),
            "upcoming" to section("BEFORE"),
            "finished" to mapOf("events" to events.filter { eventState(it) == "AFTER" }.sortedByDescending { it.date }.map { eventJson(it, user) }),
            "countries" to events.groupBy { it.country }.map { (c, es) -> mapOf("country" to c, "count" to es.size) },
        )
    }

    // ---------- participants ----------

    fun searchParticipants(eventId: Long, query: String?, raceId: Long? = null): List<ParticipantRec> {
        val q = query?.trim().orEmpty()
        return participantsOf(eventId).filter { p ->
            (raceId == null || p.race.id == raceId) &&
                (q.isEmpty() || listOf(p.seed.str("first_name"), p.seed.str("last_name"), p.startNumber, "${p.seed.str("first_name")} ${p.seed.str("last_name")}")
                    .any { it?.contains(q, ignoreCase = true) == true })
        }.sortedWith(compareBy({ it.seed.str("last_name") }, { it.id }))
    }

    fun follow(user: UserState, p: ParticipantRec, pincode: String?) {
        if (p.isPrivate && pincode != p.pincode) {
            throw ApiError(if (pincode.isNullOrEmpty()) 403 else 422, "This participant is private: the PIN is wrong", mapOf("pincode" to listOf("The PIN is wrong")))
        }
        user.followed += p.id
    }

    // ---------- rankings ----------

    fun rankingsJson(race: RaceRec): List<Obj> = rankingKinds.mapIndexed { i, k ->
        mapOf(
            "id" to race.id * 10 + i + 1,
            "name" to k.str("name"),
            "race_id" to race.id,
            "filterable" to (k.bool("filterable") ?: false),
            "status" to if (raceState(race) == "AFTER") "official" else "unofficial",
        )
    }

    /** A ranking by id (race id * 10 + kind): the race and the gender it keeps, if any. */
    fun rankingOf(id: Long): Pair<RaceRec, String?> {
        val race = races.firstOrNull { it.id == id / 10 } ?: races.firstOrNull { it.id == id } ?: throw ApiError(404, "Ranking $id not found")
        val kind = if (races.any { it.id == id }) null else rankingKinds.getOrNull((id % 10).toInt() - 1)
        return race to kind?.str("gender")
    }

    fun rankingList(race: RaceRec, gender: String?, query: String?, filters: Map<String, String>): List<ParticipantRec> {
        val q = query?.trim().orEmpty()
        return ranked(race).filter { p ->
            (gender == null || p.seed["gender"] == gender) &&
                (filters["gender"]?.let { it.equals(p.seed.str("gender"), ignoreCase = true) } ?: true) &&
                (q.isEmpty() || listOf(p.seed.str("first_name"), p.seed.str("last_name"), p.startNumber).any { it?.contains(q, ignoreCase = true) == true })
        }
    }

    // ---------- content ----------

    fun articleJson(a: Obj): Obj = a.filterKeys { it !in setOf("event_id", "published_day_offset", "featured") } +
        ("published_at" to iso(today.plusDays(a.long("published_day_offset") ?: 0).atTime(8, 0).atZone(ZoneOffset.UTC)))

    fun shortcutJson(s: Obj, user: UserState?): Obj = s.filterKeys { it != "event_id" } +
        ("text" to (s.str("text") ?: "")) +
        ("is_unread" to ((s.bool("is_unread") ?: false) && user?.readShortcuts?.contains(s.long("id")) != true))

    fun listShortcutJson(s: Obj): Obj = mapOf("id" to s.long("id"), "title" to s["title"], "type" to s["type"], "image_url" to s["image_url"])

    fun timetableJson(r: RaceRec): List<Obj> = r.seed.objs("timetable").map { t ->
        mapOf(
            "id" to t.long("id"),
            "title" to t["title"],
            "description" to t["description"],
            "start" to iso(t.long("start_minutes")?.let { r.start.plusMinutes(it) }),
            "end" to iso(t.long("end_minutes")?.let { r.start.plusMinutes(it) }),
        )
    }

    fun notificationTime(n: Obj): ZonedDateTime =
        n.long("created_minutes_from_now")?.let { loadedAt.plusMinutes(it) }
            ?: n.long("created_day_offset")?.let { loadedAt.plusDays(it) } ?: loadedAt

    fun notificationsOf(eventId: Long): List<Obj> = notifications.filter { it.long("event_id") == eventId }.sortedByDescending { notificationTime(it) }

    fun notificationJson(n: Obj, user: UserState?): Obj = buildMap {
        put("id", n.long("id"))
        put("category", n.str("category"))
        put("title", n["title"])
        put("message", n["message"])
        put("is_read", user?.readNotifications?.contains(n.long("id")) ?: false)
        put("created_at", iso(notificationTime(n)))
        n.long("article_id")?.let { put("article_id", it) }
        n.long("participant_id")?.let { put("participant", participantJson(participant(it), user, withRace = false)) }
    }

    /** The updates of an event's timeline: followed participants that started or finished, and the user's selfies. */
    fun timelineUpdates(eventId: Long, user: UserState): List<Pair<ZonedDateTime, Obj>> {
        val out = mutableListOf<Pair<ZonedDateTime, Obj>>()
        user.followed.mapNotNull { id -> participants.firstOrNull { it.id == id } }.filter { it.race.event.id == eventId }.forEach { p ->
            val json = participantJson(p, user, withRace = false)
            visiblePassings(p).firstOrNull()?.let { (_, sec) ->
                val t = p.race.start.plusSeconds(sec)
                out += t to mapOf("type" to "participant_started", "id" to p.id * 10 + 1, "participant" to json, "created_at" to iso(t))
            }
            finishSeconds(p)?.let { sec ->
                val t = p.race.start.plusSeconds(sec)
                out += t to mapOf("type" to "participant_finished", "id" to p.id * 10 + 2, "participant" to json, "created_at" to iso(t))
            }
        }
        selfies.filter { it.eventId == eventId && it.user == user.key }.forEach { s ->
            out += s.createdAt to mapOf("type" to "selfie", "id" to s.id, "image_url" to rootUrl + "files/selfies/${s.id}.jpg", "created_at" to iso(s.createdAt))
        }
        return out.sortedByDescending { it.first }
    }

    // ---------- profile ----------

    fun profileJson(user: UserState, eventId: Long?): Obj {
        val profile = user.profile ?: throw ApiError(403, "No profile yet")
        val linked = (profile["participant_id"] as? Long)?.let { participant(it) }?.takeIf { eventId == null || it.race.event.id == eventId }
        return profile.filterKeys { it != "participant_id" && it != "unique_identifier" && it != "password" } + mapOf(
            "event_settings" to eventId?.let { settingsJson(user, it) },
            "participant" to linked?.let { participantJson(it, user) },
            "following_count" to user.followed.size,
            "followers_count" to 0,
        )
    }

    fun settingsJson(user: UserState, eventId: Long): Obj = mapOf(
        "event_id" to eventId, "role" to null, "start_number" to null, "gps_enabled" to false,
        "general_updates" to true, "live_tracking_updates" to true, "newsletter" to false,
    ) + user.eventSettings[eventId].orEmpty()

    fun createProfile(user: UserState, params: Obj, eventId: Long?): Obj {
        if (user.profile == null) {
            user.profile = mutableMapOf("id" to nextId(), "is_private" to false, "unique_identifier" to params["unique_identifier"])
        }
        return updateProfile(user, params - "unique_identifier", eventId)
    }

    fun updateProfile(user: UserState, params: Obj, eventId: Long?): Obj {
        val profile = user.profile ?: throw ApiError(403, "No profile yet")
        val fields = setOf("first_name", "last_name", "date_of_birth", "email", "country", "gender", "is_private", "pincode", "avatar_url")
        params.forEach { (k, v) -> if (k in fields) profile[k] = v }
        params["new_password"]?.let { newPassword ->
            // The current password must be the account's (or the one set before); a wrong one is refused.
            val account = accounts.firstOrNull { "user:${it.id}" == user.key }
            val current = account?.password ?: profile["password"]
            if (current != null && params["old_password"] != current) throw ApiError(422, "The current password is not correct", mapOf("old_password" to listOf("invalid")))
            profile["password"] = newPassword
            account?.password = newPassword.toString()
        }
        params.bool("private")?.let { profile["is_private"] = it }
        params.obj("event_settings")?.let { s -> updateSettings(user, s, eventId ?: throw ApiError(422, "event_settings need an event")) }
        return profileJson(user, eventId)
    }

    fun updateSettings(user: UserState, s: Obj, eventId: Long): Obj {
        val settings = user.eventSettings.getOrPut(eventId) { mutableMapOf() }
        if (s.containsKey("start_number")) {
            val number = s.str("start_number")
            if (number.isNullOrBlank()) {
                user.profile?.remove("participant_id")
            } else {
                val p = participantsOf(eventId).firstOrNull { it.startNumber == number }
                    ?: throw ApiError(422, "No participant with start number $number", mapOf("start_number" to listOf("Unknown start number")))
                if (users.values.any { it !== user && it.profile?.get("participant_id") == p.id }) throw ApiError(409, "Start number $number is linked to another profile")
                user.profile?.set("participant_id", p.id)
            }
        }
        s.forEach { (k, v) -> settings[k] = v }
        return settingsJson(user, eventId)
    }

    fun unlinkStartNumber(user: UserState, eventId: Long) {
        user.profile?.remove("participant_id")
        user.eventSettings[eventId]?.set("start_number", null)
    }

    // ---------- sign-in ----------

    fun tokensFor(u: SignedInUser): Obj {
        val access = "access-${u.id}-${nextId()}"
        val refresh = "refresh-${u.id}-${nextId()}"
        accessTokens[access] = u
        refreshTokens[refresh] = u
        return mapOf("user" to userJson(u), "auth_token" to mapOf("access_token" to access, "refresh_token" to refresh))
    }

    fun userJson(u: SignedInUser): Obj = mapOf("id" to u.id, "first_name" to u.firstName, "last_name" to u.lastName, "email" to u.email, "avatar_url" to u.avatarUrl)

    companion object {
        fun elapsed(seconds: Long): String = Duration.ofSeconds(seconds).let { "%d:%02d:%02d".format(it.toHours(), it.toMinutesPart(), it.toSecondsPart()) }
    }
}
