/*
 * Models the phases of race tracking as a closed set of states, each fixing a set of boolean flags
 * so callers can test a flag instead of matching on the subtype. The states that carry data hold
 * either the race, before tracking starts, or the participant, once tracking has started, paused
 * or finished.
 */
package nu.veldezo.event_core.feature.tracking

import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race

/**
 * Each subtype passes constant flags except gpsEnabled, which StartedState and PausedState copy
 * from their trackingActive value. Only those two report isTracking and isTimed, only InitialState
 * and FinishedState report isOutsideRace, and only ReadyState reports isReady. A new subtype must
 * set every flag, since none has a default.
 */
sealed class TrackingState(
    val isOutsideRace: Boolean,
    val isStarted: Boolean,
    val isPaused: Boolean,
    val isTracking: Boolean,
    val isTimed: Boolean,
    val isReady: Boolean,
    open val gpsEnabled: Boolean
) {
    /**
     * No tracking state is known.
     */
    object IdleState : TrackingState(
        isOutsideRace = false,
        isStarted = false,
        isPaused = false,
        isTracking = false,
        isTimed = false,
        isReady = false,
        gpsEnabled = false
    )

    /**
     * The race is known but tracking has not started.
     */
    data class InitialState(
        val race: Race
    ) : TrackingState(
        isOutsideRace = true,
        isStarted = false,
        isPaused = false,
        isTracking = false,
        isTimed = false,
        isReady = false,
        gpsEnabled = false
    )

    /**
     * Tracking is ready to start.
     */
    object ReadyState : TrackingState(
        isOutsideRace = false,
        isStarted = false,
        isPaused = false,
        isTracking = false,
        isTimed = false,
        isReady = true,
        gpsEnabled = false
    )

    /**
     * Tracking is started.
     */
    data class StartedState(
        val participant: Participant,
        val trackingActive: Boolean
    ) : TrackingState(
        isOutsideRace = false,
        isStarted = true,
        isPaused = false,
        isTracking = true,
        isTimed = true,
        isReady = false,
        gpsEnabled = trackingActive
    )

    /**
     * Tracking is paused.
     */
    data class PausedState(
        val participant: Participant,
        val trackingActive: Boolean
    ) : TrackingState(
        isOutsideRace = false,
        isStarted = false,
        isPaused = true,
        isTracking = true,
        isTimed = true,
        isReady = false,
        gpsEnabled = trackingActive
    )

    /**
     * The participant has finished.
     */
    data class FinishedState(
        val participant: Participant
    ) : TrackingState(
        isOutsideRace = true,
        isStarted = false,
        isPaused = false,
        isTracking = false,
        isTimed = false,
        isReady = false,
        gpsEnabled = false
    )
}
