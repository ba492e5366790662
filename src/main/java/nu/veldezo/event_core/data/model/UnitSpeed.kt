/*
 * Speed units, kilometres or miles per hour, as plain constants without values.
 */
package nu.veldezo.event_core.data.model

enum class UnitSpeed {
    KILOMETERS_PER_HOUR,
    MILES_PER_HOUR,
}
