package geometry

/**
 * A GeoJSON geometry object: the type that a Feature's "geometry" and a GeometryCollection's
 * "geometries" hold.
 */
sealed interface Geometry
