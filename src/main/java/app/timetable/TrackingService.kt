package app.timetable

import nu.veldezo.event_core.global.Feature

/**
 * What the timetable asks about live tracking: whether the tracking map can be offered (the
 * feature is on).
 */
class TrackingService {
    val isLiveTrackingEnabled: Boolean
        get() = Feature.LIVE_TRACKING.isEnabled()
}
