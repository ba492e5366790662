package entity

import nu.veldezo.shared.data.model.Gender
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.LastPassing
import nu.veldezo.event_core.data.model.ParticipantState
import nu.veldezo.event_core.data.model.Positions

/**
 * A partial update of a `participant` row: the columns ParticipantDaoImpl's update sets, in its
 * order (ranking_start, profile, event, race and order keep their stored values). The Java DAO
 * reads the properties as fields.
 */
data class ParticipantUpdate(
    @JvmField val id: Long,
    @JvmField val firstName: String? = null,
    @JvmField val lastName: String? = null,
    @JvmField val chipCode: String? = null,
    @JvmField val startNumber: String? = null,
    @JvmField val start: ZonedDateTime? = null,
    @JvmField val finishTime: ZonedDateTime? = null,
    @JvmField val raceId: Long = 0,
    @JvmField val raceDistance: Double = 0.0,
    @JvmField val currentPosition: Int? = null,
    /** The gender, as in Participant.gender. */
    @JvmField val gender: Gender? = null,
    @JvmField val state: ParticipantState = ParticipantState.BEFORE,
    @JvmField val positions: Positions? = null,
    @JvmField val speed: Double = 0.0,
    @JvmField val isFollowing: Boolean = false,
    @JvmField val lastPassing: LastPassing? = null,
    @JvmField val isLinkedParticipant: Boolean = false,
    @JvmField val gpsEnabled: Boolean? = null,
    @JvmField val pausedAt: ZonedDateTime? = null,
)
