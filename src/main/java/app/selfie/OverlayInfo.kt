package app.selfie

import nu.veldezo.event_core.data.model.Participant
import java.time.ZonedDateTime

/** What a dynamic overlay draws for the participant: the finish time, null until they finish. */
internal val Participant.overlayInfo: ZonedDateTime?
    get() = finishTime
