package nu.veldezo.event_core.data.model

/** Selfie overlay style of an event, stored by constant name (EventDaoImpl). */
enum class DynamicOverlayType(val data: DynamicOverlayData) {
    TRACX(DynamicOverlayData.Empty),
    JUICHMOMENT(DynamicOverlayData.Empty),
}
