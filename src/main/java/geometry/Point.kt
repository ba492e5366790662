/*
 * A single GeoJSON point, holding one position rather than coordinates.
 */
package geometry

data class Point(val position: Position) : Geometry
