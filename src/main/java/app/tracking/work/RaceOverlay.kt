package app.tracking.work

import nu.veldezo.event_core.data.model.LivePassing
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.data.model.TimingLoop

/** What the tracking map draws over a race: its points of interest, timing points and live passings. */
data class RaceOverlay(
    val pois: List<Poi>,
    val timingLoops: List<TimingLoop>,
    val gpsLoops: List<LivePassing>,
)
