package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.Duration
import java.time.ZonedDateTime
import model.ParticipantProgress
import nu.veldezo.shared.data.model.Gender

/**
 * A participant of a race (table `participant`). The constructor order is the one
 * ParticipantQuery and the list queries use; the Java DAO reads the properties as fields.
 */
data class Participant @JvmOverloads constructor(
    @JvmField val id: Long,
    @JvmField @Json(name = "first_name") val firstName: String? = null,
    @JvmField @Json(name = "last_name") val lastName: String? = null,
    @JvmField @Json(name = "chip_code") val chipCode: String? = null,
    @JvmField @Json(name = "start_number") val startNumber: String? = null,
    @JvmField val start: ZonedDateTime? = null,
    @JvmField @Json(name = "ranking_start") val rankingStart: ZonedDateTime? = null,
    @JvmField @Json(name = "finish_time") val finishTime: ZonedDateTime? = null,
    @JvmField @Json(name = "race_id") val raceId: Long = 0,
    @JvmField @Json(name = "race_distance") val raceDistance: Double = 0.0,
    @JvmField @Json(name = "current_position") val currentPosition: Int? = null,
    @JvmField val gender: Gender? = null,
    @JvmField val state: ParticipantState = ParticipantState.BEFORE,
    @JvmField val positions: Positions? = null,
    @JvmField val speed: Double = 0.0,
    @JvmField @Json(name = "is_following") val isFollowing: Boolean = false,
    @JvmField @Json(name = "is_linked_participant") val isLinkedParticipant: Boolean = false,
    @JvmField val profile: ParticipantProfile? = null,
    @JvmField val event: ParticipantEvent? = null,
    @JvmField val race: Race? = null,
    @JvmField @Json(name = "last_passing") val lastPassing: LastPassing? = null,
    @JvmField @Json(name = "paused_at") val pausedAt: ZonedDateTime? = null,
    @JvmField val order: Int? = null,
    @JvmField @Json(name = "gps_enabled") val gpsEnabled: Boolean? = null,
    /** When this participant was last fetched (kept across saves by ParticipantsRepository.save). */
    @JvmField val retrieved_at: ZonedDateTime? = null,
    /** How far the live passings of this participant lag behind (live_passing.delayed_time). */
    @JvmField val delay: Duration? = null,
    /** The participant's results per classification (the overall one first). */
    @JvmField val results: List<ParticipantResults> = emptyList(),
) {
    /** When the participant starts (the ranking start, else the start). */
    val startTime: ZonedDateTime?
        get() = rankingStart ?: start

    /** The race id, under the name the repository uses. */
    val race_id: Long
        get() = raceId

    /** A time the ranking shows progress at instead of [time] (not sent or stored). */
    @Transient
    var timeOverride: ZonedDateTime? = null

    /** The tracking status that [state] stands for. */
    val status: ParticipantStatus
        get() = when (state) {
            ParticipantState.BEFORE, ParticipantState.DID_NOT_START -> ParticipantStatus.BEFORE
            ParticipantState.DURING -> ParticipantStatus.DURING
            ParticipantState.RESUMED -> ParticipantStatus.RESUMED
            ParticipantState.PAUSED -> ParticipantStatus.PAUSED
            ParticipantState.FINISHED -> ParticipantStatus.FINISHED
            ParticipantState.AFTER, ParticipantState.DID_NOT_FINISH, ParticipantState.DISQUALIFIED -> ParticipantStatus.AFTER
        }

    val isFollowed: Boolean
        get() = isFollowing

    val isCurrentUser: Boolean
        get() = isLinkedParticipant

    /** The start number, shown before the race. */
    val label: String?
        get() = startNumber

    /** The participant's finish time, when finished. */
    val time: ZonedDateTime?
        get() = finishTime

    /** When this participant's race starts (now when unknown). */
    val eventStart: ZonedDateTime
        get() = rankingStart ?: start ?: race?.start ?: ZonedDateTime.now()

    fun fullName(): String = listOfNotNull(firstName, lastName).joinToString(" ").trim()

    fun name(): String = fullName()

    fun title(): String = fullName()

    fun displayName(): String = fullName()

    /** Where a click on this participant leads: its detail sheet. */
    fun toDirections(): androidx.navigation.NavDirections =
        app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment(id)

    fun shortName(): String = firstName?.takeIf { it.isNotBlank() } ?: fullName()

    fun subtitle(): String = race?.name.orEmpty()

    fun initials(): String =
        listOfNotNull(firstName, lastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }.joinToString("")

    /** Progress at [at] (now when null): distance from the last passing on at the current speed (m/s). */
    fun progressAt(at: ZonedDateTime?): ParticipantProgress {
        val moment = at ?: finishTime ?: ZonedDateTime.now()
        val startTime = rankingStart ?: start
        val elapsed = startTime?.let { Duration.between(it, moment) }?.takeUnless { it.isNegative }
        val covered = when (state.raceState) {
            RaceState.BEFORE -> 0.0
            RaceState.AFTER -> if (state == ParticipantState.FINISHED || state == ParticipantState.AFTER) raceDistance else lastPassing?.distanceFromStart ?: 0.0
            RaceState.DURING -> {
                val passing = lastPassing
                val from = passing?.distanceFromStart ?: 0.0
                val since = (passing?.passingTime ?: startTime)?.let { Duration.between(it, pausedAt ?: moment).seconds } ?: 0L
                (from + speed * since.coerceAtLeast(0L)).coerceAtMost(raceDistance.takeIf { it > 0 } ?: Double.MAX_VALUE)
            }
        }
        return ParticipantProgress(id, covered, raceDistance, elapsed)
    }

    fun progress(): ParticipantProgress = progressAt(timeOverride)

    fun calculateProgress(): ParticipantProgress = progress()

    fun raceStats(): ParticipantProgress = progress()

    fun toStats(): ParticipantProgress = progress()

    fun toParticipantProgress(): ParticipantProgress = progress()

    /** The distance covered so far, e.g. "12.3 km". */
    fun progressText(): String = progress().let { p ->
        "${java.text.DecimalFormat("0.#").format(p.distance / UnitDistance.KILOMETERS.length)} ${UnitDistance.KILOMETERS.symbol}"
    }

    /** The current position, e.g. "3.", or empty when there is none. */
    fun resultText(): String = currentPosition?.let { "$it." }.orEmpty()

    /** Where a tap on this participant in a list goes: its detail sheet. */
    fun profileDirections(): androidx.navigation.NavDirections =
        app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment(id)

    /**
     * The participant as the value of an app-wide event (MainViewModel.participant): a copy, so the
     * event posted does not share the instance a list holds.
     */
    fun toEvent(): Participant? = copy()

    /** The participant as stored for the event [eventId]: tagged with it when the server named none. */
    fun toDatabaseEntity(eventId: Long): Participant = if (event != null) this else copy(event = ParticipantEvent(eventId))
}
