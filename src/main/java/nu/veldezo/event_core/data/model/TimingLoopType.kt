package nu.veldezo.event_core.data.model

/** Kind of a timing loop; unknown values read as SPLIT (AppComponent). */
enum class TimingLoopType(val icon: Icon) {
    START(Icon.START),
    SPLIT(Icon.SPLIT),
    FINISH(Icon.FINISH),
}
