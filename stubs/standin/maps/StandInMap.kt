// Stands in for the Google Maps renderer, which needs Google Play services (not on a Robolectric
// host): a GoogleMap (the play-services-maps class) whose delegate is kept here in memory, so that
// markers, polylines, the camera and the click listeners work. The delegate interfaces are the
// library's own; their methods are matched by the public GoogleMap/Marker/Polyline call they serve.
package standin.maps

import android.os.IInterface
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/** One map: its markers, lines, camera and listeners. */
class StandInMap {
    class MarkerState(
        val id: String,
        var position: LatLng,
        var title: String?,
        var visible: Boolean,
        var tag: Any? = null,
        var alpha: Float = 1f,
        var zIndex: Float = 0f,
    )

    class LineState(val id: String, var points: List<LatLng>, var visible: Boolean = true)

    val markers = mutableListOf<MarkerState>()
    val lines = mutableListOf<LineState>()
    var camera: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
    var bounds: LatLngBounds? = null
    private var nextId = 0
    private var markerClick: Any? = null
    private var mapClick: Any? = null
    private val markerDelegates = HashMap<MarkerState, Any>()

    val googleMap: GoogleMap = GoogleMap(proxy(IGoogleMapDelegate::class.java) { m, a -> mapCall(m, a) })

    /** A user tap on the marker: the marker click listener gets it. */
    fun clickMarker(marker: MarkerState): Boolean =
        markerClick?.let { callListener(it, markerDelegates.getValue(marker)) as? Boolean } ?: false

    /** A user tap on the map at [latLng]. */
    fun clickMap(latLng: LatLng) {
        mapClick?.let { callListener(it, latLng) }
    }

    private fun mapCall(m: Method, a: Array<Any?>): Any? = when (m.name) {
        "addMarker" -> (a[0] as MarkerOptions).let { o ->
            val state = MarkerState("m${nextId++}", o.position, o.title, o.isVisible, alpha = o.alpha, zIndex = o.zIndex)
            markers += state
            markerDelegate(state).also { markerDelegates[state] = it }
        }
        "addPolyline" -> (a[0] as PolylineOptions).let { o ->
            val state = LineState("pl${nextId++}", o.points.toList(), o.isVisible)
            lines += state
            lineDelegate(state)
        }
        "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
            applyCamera(ObjectWrapper.unwrap(a[0] as IObjectWrapper))
            null
        }
        "getCameraPosition" -> camera
        "clear" -> { markers.clear(); lines.clear(); markerDelegates.clear(); null }
        "setOnMarkerClickListener" -> { markerClick = a[0]; null }
        "setOnMapClickListener" -> { mapClick = a[0]; null }
        // The map is drawn at once: the loaded callback runs when it is set.
        "setOnMapLoadedCallback" -> { a[0]?.let { callListener(it) }; null }
        "getUiSettings" -> proxy(uiSettingsType()) { um, _ -> default(um.returnType) }
        "setMapStyle", "setIndoorEnabled" -> true
        else -> default(m.returnType)
    }

    private fun applyCamera(move: Any?) {
        when (move) {
            is CameraPosition -> camera = move
            is LatLng -> camera = CameraPosition(move, camera.zoom, 0f, 0f)
            is Pair<*, *> -> camera = CameraPosition(move.first as LatLng, move.second as Float, 0f, 0f)
            is LatLngBounds -> { bounds = move; camera = CameraPosition(move.center, camera.zoom, 0f, 0f) }
        }
    }

    // Marker: each delegate method as Marker's public method calls it.
    private fun markerDelegate(s: MarkerState): Any = proxy(IGoogleMapDelegate::class.java.getMethod("addMarker", MarkerOptions::class.java).returnType) { m, a ->
        when (m.name) {
            "zzj" -> s.position // getPosition
            "zzw" -> { s.position = a[0] as LatLng; null } // setPosition
            "zzm" -> s.title // getTitle
            "zzA" -> { s.title = a[0] as String?; null } // setTitle
            "zzk" -> s.id // getId
            "zzi" -> ObjectWrapper.wrap(s.tag ?: NoTag) // getTag
            "zzz" -> { s.tag = ObjectWrapper.unwrap<Any>(a[0] as IObjectWrapper).takeIf { it !== NoTag }; null } // setTag
            "zzo" -> { markers.remove(s); markerDelegates.remove(s); null } // remove
            "zzB" -> { s.visible = a[0] as Boolean; null } // setVisible
            "zzI" -> s.visible // isVisible
            "zzp" -> { s.alpha = a[0] as Float; null } // setAlpha
            "zzd" -> s.alpha // getAlpha
            "zzC" -> { s.zIndex = a[0] as Float; null } // setZIndex
            "zzf" -> s.zIndex // getZIndex
            "zzg" -> s.id.hashCode() // hashCode
            "zzE" -> markerDelegates[s] === a[0] // equals
            else -> default(m.returnType)
        }
    }

    // Polyline: each delegate method as Polyline's public method calls it.
    private fun lineDelegate(s: LineState): Any = proxy(IGoogleMapDelegate::class.java.getMethod("addPolyline", PolylineOptions::class.java).returnType) { m, a ->
        when (m.name) {
            "zzn" -> s.points // getPoints
            @Suppress("UNCHECKED_CAST")
            "zzw" -> { s.points = (a[0] as List<LatLng>).toList(); null } // setPoints
            "zzp" -> { lines.remove(s); null } // remove
            "zzA" -> { s.visible = a[0] as Boolean; null } // setVisible
            "zzl" -> s.id // getId
            "zzh" -> s.id.hashCode() // hashCode
            else -> default(m.returnType)
        }
    }

    /** What an untagged marker's tag reads as (the wrapper can't carry null). */
    private object NoTag

    companion object {
        init {
            // CameraUpdateFactory's updates: what to do, kept as the value itself.
            val factory = proxy(ICameraUpdateFactoryDelegate::class.java) { m, a ->
                ObjectWrapper.wrap(
                    when (m.name) {
                        "newCameraPosition", "newLatLng", "newLatLngBounds", "newLatLngBoundsWithSize" -> a[0]!!
                        "newLatLngZoom" -> Pair(a[0], a[1])
                        else -> Unit
                    }
                )
            }
            CameraUpdateFactory::class.java.declaredFields.first { it.type == ICameraUpdateFactoryDelegate::class.java }
                .apply { isAccessible = true }.set(null, factory)
            // BitmapDescriptorFactory's icons (markers' bitmaps ...): the source itself, wrapped.
            val icons = BitmapDescriptorFactory::class.java.declaredFields.first { it.type.isInterface }
            icons.apply { isAccessible = true }.set(null, proxy(icons.type) { _, a -> ObjectWrapper.wrap(a.firstOrNull() ?: Unit) })
        }

        private val maps = java.util.WeakHashMap<GoogleMap, StandInMap>()

        fun create(): StandInMap = StandInMap().also { maps[it.googleMap] = it }

        /** The stand-in state behind a map this stand-in made. */
        fun of(map: GoogleMap): StandInMap = maps.getValue(map)

        private fun uiSettingsType(): Class<*> = IGoogleMapDelegate::class.java.getMethod("getUiSettings").returnType

        /** A listener's single callback, called with [args]. */
        private fun callListener(listener: Any, vararg args: Any?): Any? {
            val types = generateSequence<Class<*>>(listener.javaClass) { it.superclass }.flatMap { it.interfaces.asSequence() }
            val method = types.flatMap { it.methods.asSequence() }
                .first { it.declaringClass != IInterface::class.java && it.parameterCount == args.size }
            method.isAccessible = true
            return method.invoke(listener, *args)
        }

        @Suppress("UNCHECKED_CAST")
        private fun <T> proxy(type: Class<T>, handler: (Method, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
                when (m.name) {
                    "asBinder" -> null
                    "hashCode" -> if (m.parameterCount == 0) System.identityHashCode(self) else handler(m, a ?: emptyArray())
                    "equals" -> if (m.parameterCount == 1 && m.declaringClass == Any::class.java) self === a!![0] else handler(m, a ?: emptyArray())
                    "toString" -> if (m.parameterCount == 0) "StandInMap.${type.simpleName}" else handler(m, a ?: emptyArray())
                    else -> handler(m, a ?: emptyArray())
                }
            } as T

        private fun default(type: Class<*>): Any? = when (type) {
            java.lang.Boolean.TYPE -> false
            java.lang.Integer.TYPE -> 0
            java.lang.Float.TYPE -> 0f
            java.lang.Double.TYPE -> 0.0
            java.lang.Long.TYPE -> 0L
            else -> null
        }
    }
}
