/*
 * Temperature units, Celsius or Fahrenheit, as plain constants without values.
 */
package nu.veldezo.event_core.data.model

enum class UnitTemperature {
    CELSIUS,
    FAHRENHEIT,
}
