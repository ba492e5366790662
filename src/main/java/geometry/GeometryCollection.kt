/*
 * A geometry made of other geometries, which may nest collections.
 */
package geometry

data class GeometryCollection(val geometries: List<Geometry>) : Geometry
