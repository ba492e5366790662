package nu.veldezo.event_core.data.model

/** The icon of a point of interest or timing point; unknown values read as null (AppComponent). */
enum class Icon {
    START,
    SPLIT,
    FINISH,
    INFO,
    FIRST_AID,
    WATER,
    FOOD,
    TOILET,
    PARKING,
}
