package nu.veldezo.event_core.feature.image_overlay

/**
 * Which intro overlay [ImageOverlayFragment] shows: the timeline's or the live tracking's.
 * The navigation argument "type" of the imageOverlayFragment destination.
 */
enum class ImageOverlayType {
    TIMELINE,
    TRACKING,
}
