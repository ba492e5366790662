/*
 * Race phases, filled by Race.phase from RaceState one to one.
 */
package nu.veldezo.event_core.data.model

enum class RacePhase {
    BEFORE,
    DURING,
    AFTER,
}
