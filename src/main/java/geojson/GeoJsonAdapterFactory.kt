/*
 * Supplies Moshi with the hand-written GeoJSON adapters, matched by exact class. Composite types
 * ask the same Moshi for their child adapters, so a Point request leads back here for Position,
 * and a Feature request pulls in every geometry adapter as well as the GeometryCollection adapter.
 */
package geojson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import geometry.Feature
import geometry.FeatureCollection
import geometry.GeometryCollection
import geometry.LineString
import geometry.MultiLineString
import geometry.MultiPoint
import geometry.MultiPolygon
import geometry.Point
import geometry.Polygon
import geometry.Position
import nu.veldezo.event_core.data.moshi.FeatureCollectionJsonAdapter
import nu.veldezo.event_core.data.moshi.FeatureJsonAdapter
import nu.veldezo.event_core.data.moshi.GeometryCollectionJsonAdapter
import nu.veldezo.event_core.data.moshi.LineStringJsonAdapter
import nu.veldezo.event_core.data.moshi.MultiLineStringJsonAdapter
import nu.veldezo.event_core.data.moshi.MultiPointJsonAdapter
import nu.veldezo.event_core.data.moshi.MultiPolygonJsonAdapter
import nu.veldezo.event_core.data.moshi.PointJsonAdapter
import nu.veldezo.event_core.data.moshi.PolygonJsonAdapter
import nu.veldezo.event_core.data.moshi.PositionJsonAdapter
import java.lang.reflect.Type

/**
 * Moshi adapter factory for the GeoJSON types.
 * This wires the custom-built adapters for all GeoJSON objects.
 */
class GeoJsonAdapterFactory : JsonAdapter.Factory {

    /**
     * so this takes a requested [type] and returns the matching adapter or null.
     */
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Matching uses Class equality and ignores annotations; subclasses and parameterized types
        // such as List<Point> fall through to null, so Moshi tries its other factories.
        val res = when (type) {
            // Position is the leaf: its adapter needs no delegate.
            Position::class.java -> PositionJsonAdapter()
            // Each simple geometry reads and writes its coordinates through the Position adapter.
            Point::class.java -> PointJsonAdapter(moshi.adapter(Position::class.java))
            LineString::class.java -> LineStringJsonAdapter(moshi.adapter(Position::class.java))
            Polygon::class.java -> PolygonJsonAdapter(moshi.adapter(Position::class.java))
            MultiPoint::class.java -> MultiPointJsonAdapter(moshi.adapter(Position::class.java))
            MultiLineString::class.java -> MultiLineStringJsonAdapter(moshi.adapter(Position::class.java))
            MultiPolygon::class.java -> MultiPolygonJsonAdapter(moshi.adapter(Position::class.java))
            // GeometryCollection is given one delegate for each of the six simple geometry types.
            GeometryCollection::class.java -> GeometryCollectionJsonAdapter(
                moshi.adapter(Point::class.java),
                moshi.adapter(LineString::class.java),
                moshi.adapter(Polygon::class.java),
                moshi.adapter(MultiPoint::class.java),
                moshi.adapter(MultiLineString::class.java),
                moshi.adapter(MultiPolygon::class.java)
            )
            // Feature receives a generic Any adapter first, then the six geometry adapters and the
            // GeometryCollection adapter.
            Feature::class.java -> FeatureJsonAdapter(
                moshi.adapter(Any::class.java),
                moshi.adapter(Point::class.java),
                moshi.adapter(LineString::class.java),
                moshi.adapter(Polygon::class.java),
                moshi.adapter(MultiPoint::class.java),
                moshi.adapter(MultiLineString::class.java),
                moshi.adapter(MultiPolygon::class.java),
                moshi.adapter(GeometryCollection::class.java)
            )
            FeatureCollection::class.java -> FeatureCollectionJsonAdapter(moshi.adapter(Feature::class.java))
            else -> null
        }
        // nullSafe makes a JSON null decode to null and a null value encode as JSON null; an
        // unmatched type stays null.
        return res?.nullSafe()
    }
}
