/*
 * Several unconnected points, held as a plain list of positions.
 */
package geometry

data class MultiPoint(val coordinates: List<Position>) : Geometry
