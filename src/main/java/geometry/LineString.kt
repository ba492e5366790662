/*
 * A GeoJSON LineString: positions joined in order into one line.
 */
package geometry

data class LineString(val coordinates: List<Position>) : Geometry
