package livedata

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Race
import session.GpsSession
import tuple.Quadruple

/** The GPS tracking screen's combined sources: GPS enabled, participant, race, stored session. */
typealias TrackingSources = MediatorLiveData<Quadruple<Boolean?, Participant?, Race?, GpsSession?>>

/** Replaces the GPS-enabled slot of [target] with each new value. */
class GpsEnabledObserver(private val target: TrackingSources) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        target.value = target.value?.copy(first = value) ?: Quadruple(value, null, null, null)
    }
}

/** Replaces the participant slot of [target] with each new value. */
class ParticipantObserver(private val target: TrackingSources) : Observer<Participant?> {
    override fun onChanged(value: Participant?) {
        target.value = target.value?.copy(second = value) ?: Quadruple(null, value, null, null)
    }
}

/** Replaces the race slot of [target] with each new value. */
class RaceObserver(private val target: TrackingSources) : Observer<Race?> {
    override fun onChanged(value: Race?) {
        target.value = target.value?.copy(third = value) ?: Quadruple(null, null, value, null)
    }
}

/** Replaces the session slot of [target] with each new value. */
class SessionObserver(private val target: TrackingSources) : Observer<GpsSession?> {
    override fun onChanged(value: GpsSession?) {
        target.value = target.value?.copy(fourth = value) ?: Quadruple(null, null, null, value)
    }
}
