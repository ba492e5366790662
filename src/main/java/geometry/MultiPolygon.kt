/*
 * Several polygons, each a list of rings of positions.
 */
package geometry

data class MultiPolygon(val coordinates: List<List<List<Position>>>) : Geometry
