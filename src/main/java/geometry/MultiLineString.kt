/*
 * Several separate lines, each its own ordered list of positions.
 */
package geometry

data class MultiLineString(val coordinates: List<List<Position>>) : Geometry
