package nu.veldezo.event_core.data.model

/** What produces a race's passings; unknown values read as TIMELINE (AppComponent). */
enum class PassingTriggerType {
    TIMELINE,
    GPS,
}
