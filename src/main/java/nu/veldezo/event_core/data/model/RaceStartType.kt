/*
 * Start kinds of a race, read into Race.startType from "start_type".
 */
package nu.veldezo.event_core.data.model

enum class RaceStartType {
    GUNTIME,
    CHIPTIME,
}
