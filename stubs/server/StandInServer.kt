// Stand-in for the app's HTTP API server (the tracking API, the GPS host and the sign-in
// service): a small in-memory server on 127.0.0.1 at a free port, loaded from
// stubs/server/seed.json, answering exactly the paths of app/service/*.kt and
// sportid/network/AuthService.kt (listed in /work/tools/API-PATHS.md) from its state.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.time.Clock
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** One request as the handlers see it. */
class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, List<String>>,
    val headers: Map<String, String>,
    val body: ByteArray,
    val user: UserState,
) {
    fun q(name: String): String? = query[name]?.firstOrNull()
    fun id(name: String): Long = params[name]?.toLongOrNull() ?: throw ApiError(404, "Bad $name")
    val contentType: String get() = headers["content-type"].orEmpty()

    @Suppress("UNCHECKED_CAST")
    val json: Obj by lazy {
        if (body.isEmpty()) emptyMap() else runCatching { Json.parse(String(body, Charsets.UTF_8)) as? Obj }.getOrNull()
            ?: throw ApiError(400, "The body is not a JSON object")
    }

    /** The parts of a multipart/form-data body by name: (file name or null, bytes). */
    val parts: Map<String, Pair<String?, ByteArray>> by lazy { multipart(contentType, body) }
}

private class Route(val method: String, pattern: String, val handler: (Call) -> Any?) {
    val segments = pattern.trim('/').split('/')
    fun match(method: String, path: List<String>): Map<String, String>? {
        if (method != this.method || path.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        segments.zip(path).forEach { (s, p) ->
            if (s.startsWith("{")) params[s.trim('{', '}')] = p else if (s != p) return null
        }
        return params
    }
}

/** The answer when a handler returns no body. */
private object NoContent

class StandInServer @JvmOverloads constructor(
    seedResource: String = "/server/seed.json",
    clock: Clock = Clock.systemUTC(),
) {
    private val lock = Any()

    /** The server's state; read it under [inspect] while the server runs. */
    val state: StandInState = StandInState(loadSeed(seedResource), clock)
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private val log = mutableListOf<String>()

    val port: Int get() = server?.address?.port ?: error("The stand-in server is not started")

    /** The server's root, also the sign-in service's base URL (AppConfigBridge.authBaseUrl). */
    val rootUrl: String get() = "http://127.0.0.1:$port/"

    /** Base URL of the app's API (AppConfigBridge.apiBaseUrl). */
    val baseUrl: String get() = rootUrl + "v1/"

    /** Base URL of the GPS host (AppConfigBridge.gpsBaseUrl). */
    val gpsBaseUrl: String get() = rootUrl + "gps/"

    /** Base URL of the sign-in service (AppConfigBridge.authBaseUrl). */
    val authBaseUrl: String get() = rootUrl

    private val routes = mutableListOf<Route>()

    init {
        apiRoutes()
        authRoutes()
    }

    @Synchronized
    fun start(): StandInServer {
        if (server != null) return this
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-server").apply { isDaemon = true } }
        http.executor = pool
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        executor = pool
        synchronized(lock) { state.rootUrl = rootUrl }
        return this
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    // ---------- inspection for tests ----------

    /** Runs [block] on the state under the server's lock. */
    fun <T> inspect(block: (StandInState) -> T): T = synchronized(lock) { block(state) }

    /** "METHOD /path?query" of every request so far. */
    fun requests(): List<String> = synchronized(lock) { log.toList() }

    /** The ids of the participants followed, by every caller. */
    fun followedIds(): Set<Long> = inspect { s -> s.users.values.flatMap { it.followed }.toSet() }

    /** The push tokens kept, with the body they came with. */
    fun pushTokens(): Map<String, Obj> = inspect { it.pushTokens.toMap() }

    /** The ids of the selfies kept. */
    fun selfieIds(): List<Long> = inspect { s -> s.selfies.map { it.id } }

    /** The GPS passings the GPS host received. */
    fun gpsPassings(): List<Obj> = inspect { it.gpsPassings.toList() }

    /** The profile of a caller (its Authorization bearer), null when it has none. */
    fun profileOf(bearer: String): Obj? = inspect { it.users[userKey("Bearer $bearer")]?.profile?.toMap() }

    /** The ids of the notifications read by any caller. */
    fun readNotificationIds(): Set<Long> = inspect { s -> s.users.values.flatMap { it.readNotifications }.toSet() }

    // ---------- HTTP ----------

    private fun loadSeed(resource: String): Obj {
        val text = (javaClass.getResource(resource) ?: StandInServer::class.java.getResource(resource))
            ?.readText() ?: error("Seed $resource not on the class path")
        @Suppress("UNCHECKED_CAST")
        return wholeNumbers(Json.parse(text)) as Obj
    }

    /** Moshi reads every JSON number as a Double: whole ones become Longs, so ids go out as 401, not 401.0. */
    private fun wholeNumbers(v: Any?): Any? = when (v) {
        is Double -> if (v == Math.floor(v) && !v.isInfinite() && kotlin.math.abs(v) < 1e15) v.toLong() else v
        is Map<*, *> -> v.entries.associate { (k, x) -> k.toString() to wholeNumbers(x) }
        is List<*> -> v.map { wholeNumbers(it) }
        else -> v
    }

    private fun userKey(authorization: String?): String {
        val bearer = authorization?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() } ?: return "anonymous"
        return state.accessTokens[bearer]?.let { "user:${it.id}" } ?: bearer
    }

    private fun handle(exchange: HttpExchange) {
        var status: Int
        var text: String?
        try {
            val body = exchange.requestBody.readBytes()
            val rawPath = exchange.requestURI.rawPath
            val path = rawPath.trim('/').split('/').map { URLDecoder.decode(it, "UTF-8") }
            val query = parseQuery(exchange.requestURI.rawQuery)
            val headers = exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") }
            val result = synchronized(lock) {
                log += "${exchange.requestMethod} $rawPath" + (exchange.requestURI.rawQuery?.let { "?$it" } ?: "")
                val (route, params) = routes.firstNotNullOfOrNull { r -> r.match(exchange.requestMethod, path)?.let { r to it } }
                    ?: throw ApiError(404, "No such path: ${exchange.requestMethod} $rawPath")
                val user = state.user(userKey(headers["authorization"]))
                params["eventId"]?.toLongOrNull()?.let { id -> if (state.events.any { it.id == id }) user.lastEventId = id }
                route.handler(Call(exchange.requestMethod, rawPath, params, query, headers, body, user))
            }
            if (result is Pair<*, *> && result.first is ByteArray) {
                exchange.responseHeaders.add("Content-Type", result.second as String)
                val bytes = result.first as ByteArray
                exchange.sendResponseHeaders(200, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
                return
            }
            status = if (result === NoContent) 204 else 200
            text = if (result === NoContent) null else Json.write(result)
        } catch (e: ApiError) {
            status = e.status
            text = Json.write(mapOf("message" to e.message, "errors" to e.errors, "code" to e.status))
        } catch (e: Exception) {
            status = 500
            text = Json.write(mapOf("message" to (e.toString()), "code" to 500))
        }
        if (text == null) {
            exchange.sendResponseHeaders(status, -1)
            exchange.close()
        } else {
            val bytes = text.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
    }

    private fun route(method: String, pattern: String, handler: (Call) -> Any?) {
        routes += Route(method, pattern, handler)
    }

    private fun get(p: String, h: (Call) -> Any?) = route("GET", "v1/$p", h)
    private fun post(p: String, h: (Call) -> Any?) = route("POST", "v1/$p", h)
    private fun put(p: String, h: (Call) -> Any?) = route("PUT", "v1/$p", h)
    private fun patch(p: String, h: (Call) -> Any?) = route("PATCH", "v1/$p", h)
    private fun delete(p: String, h: (Call) -> Any?) = route("DELETE", "v1/$p", h)

    /** A page of [all] as {data, pagination{total, page, links{next, previous}}}, the links absolute URLs on this server. */
    private fun paged(c: Call, all: List<Any?>, defaultLimit: Int = 10, extra: Obj = emptyMap()): Obj {
        val limit = (c.q("limit") ?: c.q("max") ?: c.q("per_page"))?.toIntOrNull() ?: defaultLimit
        val page = c.q("page")?.toIntOrNull() ?: 1
        val (items, p) = paginate(all, page, limit)
        fun link(n: Int): String {
            val q = c.query.filterKeys { it != "page" }.flatMap { (k, vs) -> vs.map { k to it } } + ("page" to n.toString())
            return rootUrl + c.path.trimStart('/') + "?" + q.joinToString("&") { (k, v) -> enc(k) + "=" + enc(v) }
        }
        return mapOf(
            "data" to items,
            "pagination" to mapOf(
                "total" to p.total,
                "page" to p.page,
                "links" to mapOf("next" to if (p.hasNext) link(p.page + 1) else null, "previous" to if (p.page > 1) link(p.page - 1) else null),
            ),
        ) + extra
    }

    private fun eventOf(c: Call) = state.event(c.id("eventId"))

    /** The event a global profile call is about: the X-Event-Id header, else the caller's latest event. */
    private fun eventHint(c: Call): Long? = c.headers["x-event-id"]?.toLongOrNull() ?: c.user.lastEventId

    private fun participantOf(c: Call): ParticipantRec = state.participant(c.id("participantId")).also {
        if (it.race.event.id != c.id("eventId")) throw ApiError(404, "Participant ${it.id} not found at event ${c.id("eventId")}")
    }

    private fun raceOf(c: Call): RaceRec = state.race(c.id("raceId")).also {
        if (c.params.containsKey("eventId") && it.event.id != c.id("eventId")) throw ApiError(404, "Race ${it.id} not found at event ${c.id("eventId")}")
    }

    private fun apiRoutes() {
        val s = state
        // EventService (literal segments before events/{eventId})
        get("events/overview") { c -> s.overviewJson(c.user) }
        get("events/search") { c -> s.searchEvents(c.q("query")).map { s.eventJson(it, c.user) } }
        get("events/favorites") { c -> paged(c, favourites(c.user).map { s.eventJson(it, c.user) }) }
        get("events/slug/{slug}") { c -> s.eventJson(s.eventBySlug(c.id("slug")), c.user, full = true) }
        get("events") { c -> paged(c, s.filterEvents(c.q("filter"), c.user).map { s.eventJson(it, c.user) }) }
        get("events/{eventId}") { c -> s.eventJson(eventOf(c), c.user, full = true) }
        // A caller's favourite events (the saved events), kept per caller.
        post("events/{eventId}/favorite") { c -> eventOf(c).let { c.user.favourites.add(it.id); s.eventJson(it, c.user, full = true) } }
        delete("events/{eventId}/favorite") { c -> eventOf(c).let { c.user.favourites.remove(it.id); s.eventJson(it, c.user, full = true) } }
        get("events/{eventId}/explore") { c ->
            val e = eventOf(c)
            mapOf(
                "header" to headerJson(e),
                "races" to s.racesOf(e.id).map { s.raceJson(it) },
                "shortcuts" to s.shortcuts.filter { it.long("event_id") == e.id }.map { s.listShortcutJson(it) },
            )
        }
        get("events/{eventId}/featured") { c ->
            val e = eventOf(c)
            s.participantsOf(e.id).filter { s.finishSeconds(it) != null }
                .sortedByDescending { it.race.start.plusSeconds(s.finishSeconds(it)!!) }.take(5).map { s.participantJson(it, c.user) }
        }

        // ParticipantService
        get("events/{eventId}/participants") { c ->
            val e = eventOf(c)
            paged(c, s.searchParticipants(e.id, c.q("query"), c.q("race_id")?.toLongOrNull()).map { s.participantJson(it, c.user) }, defaultLimit = 20)
        }
        get("events/{eventId}/participants/{participantId}") { c -> s.participantJson(participantOf(c), c.user) }
        get("events/{eventId}/participants/{participantId}/splits") { c ->
            val p = participantOf(c)
            s.splitsJson(p).map { split ->
                mapOf(
                    "chip_code" to p.seed["chip_code"], "passing_time" to split["passing_time"], "speed" to split["speed"],
                    "timeline" to split["timeline"], "timeline_name" to split["timeline_name"], "race_id" to p.race.id,
                    "distance_from_start" to split["distance_from_start"], "lap" to 1, "delayed_time" to 0,
                )
            }
        }
        get("events/{eventId}/participants/{participantId}/multisport-stats") { c -> s.multiSportJson(participantOf(c)) }
        post("events/{eventId}/participants/{participantId}/follow") { c ->
            val p = participantOf(c)
            s.follow(c.user, p, c.json.str("pincode"))
            s.participantJson(p, c.user)
        }
        delete("events/{eventId}/participants/{participantId}/follow") { c ->
            val p = participantOf(c)
            c.user.followed -= p.id
            s.participantJson(p, c.user)
        }
        get("races/{raceId}/following") { c ->
            val race = raceOf(c)
            mapOf("following" to c.user.followed.map { s.participant(it) }.filter { it.race.id == race.id }.map { s.participantJson(it, c.user) })
        }
        get("following") { c -> mapOf("following" to c.user.followed.map { s.participantJson(s.participant(it), c.user) }) }
        post("events/{eventId}/participants/{participantId}/gps-enabled") { c ->
            val p = participantOf(c)
            p.gpsEnabled = c.json.bool("gps_enabled")
            s.participantJson(p, c.user)
        }
        post("events/{eventId}/participants/{participantId}/gps/start") { c ->
            val p = participantOf(c)
            if (c.json.bool("reset") == true) p.pauses.clear()
            p.gpsStart = parseTime(c.json.str("passing_time")) ?: s.now()
            p.pausedAt = null
            p.stoppedAt = null
            s.participantJson(p, c.user)
        }
        post("events/{eventId}/participants/{participantId}/gps/pause") { c ->
            val p = participantOf(c)
            p.pauses += c.json
            p.pausedAt = (c.json["passing_time"] ?: c.json.values.firstOrNull())?.let { parseTime(it.toString()) } ?: s.now()
            s.participantJson(p, c.user)
        }
        post("events/{eventId}/participants/{participantId}/gps/resume") { c ->
            val p = participantOf(c)
            p.pausedAt = null
            s.participantJson(p, c.user)
        }
        post("events/{eventId}/participants/{participantId}/gps/stop") { c ->
            val p = participantOf(c)
            p.pausedAt = null
            p.stoppedAt = parseTime(c.json.str("passing_time")) ?: s.now()
            s.participantJson(p, c.user)
        }

        // ProfileService
        get("profile") { c -> s.profileJson(c.user, eventHint(c)) }
        get("events/{eventId}/profile") { c -> s.profileJson(c.user, eventOf(c).id) }
        post("profile") { c -> s.createProfile(c.user, c.json, eventHint(c)) }
        post("events/{eventId}/profile") { c -> s.createProfile(c.user, c.json, eventOf(c).id) }
        patch("profile") { c -> s.updateProfile(c.user, c.json, eventHint(c)) }
        patch("events/{eventId}/profile") { c -> s.updateProfile(c.user, c.json, eventOf(c).id) }
        delete("profile") { c ->
            c.user.profile ?: throw ApiError(404, "No profile")
            c.user.profile = null
            c.user.eventSettings.clear()
            NoContent
        }
        get("events/{eventId}/profile/activity") { c ->
            val e = eventOf(c)
            val linked = (c.user.profile?.get("participant_id") as? Long)?.let { s.participant(it) }?.takeIf { it.race.event.id == e.id }
            val updates = s.timelineUpdates(e.id, c.user).map { it.second }.filter { it["type"] == "selfie" }
            val own = linked?.let { p ->
                val json = s.participantJson(p, c.user, withRace = false)
                listOfNotNull(
                    s.finishSeconds(p)?.let { mapOf("type" to "participant_finished", "id" to p.id * 10 + 2, "participant" to json, "created_at" to iso(p.race.start.plusSeconds(it))) },
                    s.visiblePassings(p).firstOrNull()?.let { mapOf("type" to "participant_started", "id" to p.id * 10 + 1, "participant" to json, "created_at" to iso(p.race.start.plusSeconds(it.second))) },
                )
            }.orEmpty()
            own + updates
        }
        get("profile/events") { c -> favourites(c.user).map { s.eventJson(it, c.user) } }
        delete("events/{eventId}/profile/start-number") { c ->
            val e = eventOf(c)
            s.profileJson(c.user, e.id)
            s.unlinkStartNumber(c.user, e.id)
            s.profileJson(c.user, e.id)
        }
        val avatar: (Call) -> Any? = { c ->
            val profile = c.user.profile ?: throw ApiError(403, "No profile yet")
            if (c.body.isEmpty()) throw ApiError(422, "No image", mapOf("avatar" to listOf("The image is empty")))
            s.avatars[c.user.key] = c.body
            profile["avatar_url"] = rootUrl + "files/avatars/" + enc(c.user.key) + ".jpg"
            s.profileJson(c.user, c.params["eventId"]?.toLongOrNull() ?: eventHint(c))
        }
        post("profile/avatar", avatar)
        post("events/{eventId}/profile/avatar", avatar)
        route("GET", "files/avatars/{name}") { c -> (s.avatars[c.params["name"]!!.removeSuffix(".jpg")] ?: throw ApiError(404, "No avatar")) to "image/jpeg" }

        // RaceService, RankingService, TimetableService
        get("events/{eventId}/races") { c ->
            val include = c.q("include")?.split(',')?.map { it.trim() }?.toSet().orEmpty()
            s.racesOf(eventOf(c).id).map { s.raceJson(it, include) }
        }
        get("events/{eventId}/races/{raceId}") { c -> s.raceJson(raceOf(c), setOf("route", "pois")) }
        get("events/{eventId}/races/{raceId}/pois") { c ->
            val race = raceOf(c)
            race.seed.objs("pois") + race.timelines.map { t ->
                mapOf("id" to t.long("id"), "type" to t.str("type"), "name" to t.str("name"), "latitude" to t["latitude"], "longitude" to t["longitude"])
            }
        }
        get("events/{eventId}/races/{raceId}/rankings") { c -> s.rankingsJson(raceOf(c)) }
        get("events/{eventId}/rankings/{rankingId}/results") { c ->
            val (race, gender) = s.rankingOf(c.id("rankingId"))
            if (race.event.id != c.id("eventId")) throw ApiError(404, "Ranking not found at this event")
            val filters = c.query.filterKeys { it !in setOf("query", "page", "limit") }.mapValues { it.value.first() }
            val list = s.rankingList(race, gender, c.q("query"), filters)
            val linked = (c.user.profile?.get("participant_id") as? Long)?.let { s.participant(it) }?.takeIf { it.race.id == race.id }
            paged(c, list.map { s.participantJson(it, c.user, withRace = false) }, defaultLimit = 20,
                extra = mapOf("meta" to mapOf("participant" to linked?.let { s.participantJson(it, c.user, withRace = false) }, "sort_key" to "finish_time")))
        }
        get("events/{eventId}/races/{raceId}/timetable") { c -> s.timetableJson(raceOf(c)) }

        // NotificationService
        get("events/{eventId}/notifications") { c -> paged(c, s.notificationsOf(eventOf(c).id).map { s.notificationJson(it, c.user) }, defaultLimit = 20) }
        get("events/{eventId}/notifications/unread-count") { c ->
            mapOf("count" to s.notificationsOf(eventOf(c).id).count { it.long("id") !in c.user.readNotifications })
        }
        post("events/{eventId}/notifications/{notificationId}/read") { c ->
            val id = c.id("notificationId")
            s.notificationsOf(eventOf(c).id).firstOrNull { it.long("id") == id } ?: throw ApiError(404, "Notification $id not found")
            c.user.readNotifications += id
            NoContent
        }
        post("events/{eventId}/notifications/read-all") { c ->
            c.user.readNotifications += s.notificationsOf(eventOf(c).id).mapNotNull { it.long("id") }
            NoContent
        }

        // TimelineService
        get("events/{eventId}/timeline") { c ->
            val e = eventOf(c)
            val page = paged(c, s.timelineUpdates(e.id, c.user).map { it.second }, defaultLimit = 10)
            mapOf(
                "id" to e.id,
                "pagination" to page["pagination"],
                "header" to headerJson(e),
                "shortcuts" to s.shortcuts.filter { it.long("event_id") == e.id }.map { s.listShortcutJson(it) },
                "updates" to page["data"],
            )
        }

        // LivePassingService, GpsTrackingService
        get("events/{eventId}/live-passings") { c -> s.livePassingsJson(eventOf(c).id, c.user) }
        route("POST", "gps/passings") { c ->
            val lat = c.json.dbl("latitude")
            val lng = c.json.dbl("longitude")
            if (lat == null || lng == null) throw ApiError(422, "latitude and longitude are required")
            s.gpsPassings += c.json + ("received_at" to iso(s.now())) + ("user" to c.user.key)
            NoContent
        }

        // PushTokenService
        post("push-tokens") { c ->
            val token = c.json.str("token") ?: throw ApiError(422, "token is required", mapOf("token" to listOf("required")))
            s.pushTokens[token] = c.json
            NoContent
        }
        delete("push-tokens") { c ->
            s.pushTokens.remove(c.json.str("token"))
            NoContent
        }

        // SettingsService
        post("events/{eventId}/settings/anonymous") { c ->
            val e = eventOf(c)
            c.user.anonymousSettings.getOrPut(e.id) { mutableMapOf() }.putAll(c.json)
            c.user.eventSettings.getOrPut(e.id) { mutableMapOf() }.putAll(c.json)
            s.settingsJson(c.user, e.id)
        }
        put("events/{eventId}/settings") { c -> s.updateSettings(c.user, c.json, eventOf(c).id) }

        // ShortcutService, SponsorService, ArticleService, ContactService, CountryService
        get("events/{eventId}/shortcuts") { c -> s.shortcuts.filter { it.long("event_id") == eventOf(c).id }.map { s.shortcutJson(it, c.user) } }
        get("events/{eventId}/shortcuts/{shortcutId}") { c ->
            val id = c.id("shortcutId")
            val sc = s.shortcuts.firstOrNull { it.long("id") == id && it.long("event_id") == eventOf(c).id } ?: throw ApiError(404, "Shortcut $id not found")
            s.shortcutJson(sc, c.user).also { c.user.readShortcuts += id }
        }
        get("events/{eventId}/sponsors") { c -> s.sponsors.filter { it.long("event_id") == eventOf(c).id }.map { it - "event_id" } }
        get("events/{eventId}/articles/{articleId}") { c ->
            val id = c.id("articleId")
            s.articles.firstOrNull { it.long("id") == id && it.long("event_id") == eventOf(c).id }?.let { s.articleJson(it) }
                ?: throw ApiError(404, "Article $id not found")
        }
        get("events/{eventId}/contact") { c ->
            s.contacts.firstOrNull { it.long("event_id") == eventOf(c).id }?.let { it - "event_id" } ?: throw ApiError(404, "No contact information")
        }
        get("continents/{continent}/countries") { c ->
            val codes = CONTINENTS[c.params["continent"]] ?: throw ApiError(404, "Unknown continent ${c.params["continent"]}")
            s.events.filter { it.country in codes }.groupBy { it.country }.map { (code, es) -> mapOf("country" to code, "count" to es.size) }
        }

        // SelfieService
        get("events/{eventId}/selfies/overlays") { c -> s.overlays.filter { it.long("event_id") == eventOf(c).id }.map { it - "event_id" } }
        post("events/{eventId}/selfies") { c ->
            val e = eventOf(c)
            val image = c.parts["image"]?.second ?: throw ApiError(422, "image is required", mapOf("image" to listOf("required")))
            val allowed = c.parts["allowed_to_use"]?.second?.let { String(it).trim() }.let { it == "1" || it == "true" }
            s.selfies += Selfie(s.nextId(), e.id, c.user.key, allowed, image, s.now())
            NoContent
        }
        delete("events/{eventId}/selfies/{selfieId}") { c ->
            val id = c.id("selfieId")
            val e = eventOf(c)
            if (!s.selfies.removeIf { it.id == id && it.eventId == e.id && it.user == c.user.key }) throw ApiError(404, "Selfie $id not found")
            NoContent
        }
        route("GET", "files/selfies/{name}") { c ->
            val id = c.params["name"]!!.removeSuffix(".jpg").toLongOrNull()
            (s.selfies.firstOrNull { it.id == id }?.bytes ?: throw ApiError(404, "No selfie")) to "image/jpeg"
        }
    }

    private fun headerJson(e: EventRec): List<Obj> = state.timelineButtons.map { b ->
        mapOf("type" to "button", "title" to b["title"], "action" to b["action"], "url" to if (b.str("action") == "registration") e.seed["register_url"] else null)
    }

    /** A caller's events: the ones it follows participants at or has its start number linked at. */
    private fun favourites(user: UserState): List<EventRec> {
        val ids = user.favourites + user.followed.map { state.participant(it).race.event.id } +
            listOfNotNull((user.profile?.get("participant_id") as? Long)?.let { state.participant(it).race.event.id })
        return state.events.filter { it.id in ids }.sortedBy { it.date }
    }

    private fun authRoutes() {
        val s = state
        fun signUp(c: Call): Obj {
            val email = c.json.str("email") ?: throw ApiError(422, "email is required", mapOf("email" to listOf("required")))
            if (s.accounts.any { it.email.equals(email, ignoreCase = true) }) throw ApiError(422, "This email is taken", mapOf("email" to listOf("taken")))
            val u = SignedInUser(s.nextId(), email, c.json.str("password"), c.json.str("first_name"), c.json.str("last_name"))
            s.accounts += u
            return s.tokensFor(u)
        }
        fun logIn(c: Call): Obj {
            val email = c.json.str("email") ?: c.json.str("username") ?: throw ApiError(422, "email is required", mapOf("email" to listOf("required")))
            val known = s.accounts.firstOrNull { it.email.equals(email, ignoreCase = true) }
            if (known != null && known.password != null && known.password != c.json.str("password")) throw ApiError(401, "Wrong email or password")
            val u = known ?: SignedInUser(s.nextId(), email, c.json.str("password"), null, null).also { s.accounts += it }
            return s.tokensFor(u)
        }
        fun logOut(c: Call): Any {
            c.json.str("token")?.let { s.accessTokens.remove(it) }
            c.json.str("refresh_token")?.let { s.refreshTokens.remove(it) }
            return NoContent
        }
        fun signedIn(c: Call): SignedInUser {
            val bearer = c.headers["authorization"]?.removePrefix("Bearer")?.trim()
            return s.accessTokens[bearer] ?: throw ApiError(401, "Not signed in")
        }
        route("POST", "v1/auth/login", ::logIn)
        route("POST", "v2/auth/login", ::logIn)
        route("POST", "v1/auth/register", ::signUp)
        route("POST", "v2/auth/register", ::signUp)
        route("POST", "v1/auth/logout", ::logOut)
        route("POST", "v2/auth/logout", ::logOut)
        route("POST", "v2/auth/email/resend") { c ->
            val u = s.accounts.firstOrNull { it.email.equals(c.json.str("email"), ignoreCase = true) } ?: signedIn(c)
            s.resentEmails += u.email
            mapOf("data" to s.userJson(u))
        }
        route("POST", "v1/forgot-password/request") { c ->
            s.passwordResets += c.json.str("email") ?: throw ApiError(422, "email is required", mapOf("email" to listOf("required")))
            NoContent
        }
        route("POST", "v1/token/refresh") { c ->
            val u = s.refreshTokens.remove(c.json.str("refresh_token")) ?: throw ApiError(401, "Unknown refresh token")
            c.json.str("token")?.let { s.accessTokens.remove(it) }
            s.tokensFor(u)
        }
        route("POST", "v1/user/update") { c ->
            val u = signedIn(c)
            if (c.contentType.startsWith("multipart/")) {
                val image = c.parts["avatar"]?.second ?: throw ApiError(422, "avatar is required")
                s.avatars["user:${u.id}"] = image
                u.avatarUrl = rootUrl + "files/avatars/" + enc("user:${u.id}") + ".jpg"
            } else {
                c.json.str("current_password")?.let {
                    if (u.password != null && it != u.password) throw ApiError(422, "The current password is not correct", mapOf("current_password" to listOf("invalid")))
                }
                c.json.str("first_name")?.let { u.firstName = it }
                c.json.str("last_name")?.let { u.lastName = it }
                c.json.str("email")?.let { u.email = it }
                c.json.str("password")?.let { u.password = it }
            }
            mapOf("data" to s.userJson(u))
        }
        route("POST", "v1/locations/{id}/update") { c ->
            signedIn(c)
            val image = c.parts["image"]?.second ?: throw ApiError(422, "image is required")
            val id = c.id("id")
            s.avatars["location:$id"] = image
            mapOf("data" to mapOf("id" to id, "name" to "Location $id", "image_url" to rootUrl + "files/avatars/" + enc("location:$id") + ".jpg"))
        }
    }

    companion object {
        private val CONTINENTS = mapOf(
            "europe" to setOf("NL", "AT", "BE", "DE", "FR", "ES", "IT", "GB", "CH", "DK", "SE", "NO", "PL"),
            "north_america" to setOf("US", "CA", "MX"),
            "south_america" to setOf("BR", "AR", "CL"),
            "asia" to setOf("JP", "CN", "IN"),
            "africa" to setOf("ZA", "KE", "MA"),
            "oceania" to setOf("AU", "NZ"),
        )

        private fun enc(s: String): String = URLEncoder.encode(s, "UTF-8")

        internal fun parseQuery(raw: String?): Map<String, List<String>> =
            raw?.split('&')?.filter { it.isNotEmpty() }?.map { kv ->
                val i = kv.indexOf('=')
                if (i < 0) URLDecoder.decode(kv, "UTF-8") to "" else URLDecoder.decode(kv.substring(0, i), "UTF-8") to URLDecoder.decode(kv.substring(i + 1), "UTF-8")
            }?.groupBy({ it.first }, { it.second }).orEmpty()
    }
}

/** The parts of a multipart/form-data body by name: (file name or null, bytes). */
internal fun multipart(contentType: String, body: ByteArray): Map<String, Pair<String?, ByteArray>> {
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1) ?: return emptyMap()
    val text = String(body, Charsets.ISO_8859_1)
    val out = mutableMapOf<String, Pair<String?, ByteArray>>()
    text.split("--$boundary").drop(1).forEach { chunk ->
        if (chunk.startsWith("--")) return@forEach
        val headerEnd = chunk.indexOf("\r\n\r\n").takeIf { it >= 0 } ?: return@forEach
        val headers = chunk.substring(0, headerEnd)
        val content = chunk.substring(headerEnd + 4).removeSuffix("\r\n")
        val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@forEach
        val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
        val bytes = ByteArrayOutputStream().apply { write(content.toByteArray(Charsets.ISO_8859_1)) }.toByteArray()
        out[name] = fileName to bytes
    }
    return out
}
