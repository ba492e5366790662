/*
 * A GeoJSON FeatureCollection: its features in order, nothing else kept.
 */
package geometry

data class FeatureCollection(val features: List<Feature>)
