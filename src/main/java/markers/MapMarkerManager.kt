package markers

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Keeps the tracking map's markers by id: adds, moves and removes them on the attached map and
 * marks the selected one.
 */
class MapMarkerManager {
    /** The shown markers by id. */
    val markers = linkedMapOf<Long, MarkerItem>()

    private val mapMarkers = hashMapOf<Long, Marker>()
    private var map: GoogleMap? = null

    /** The id of the selected marker, or null. */
    var selectedMarkerId: Long? = null
        private set

    fun attach(map: GoogleMap?) {
        this.map = map
        mapMarkers.clear()
        markers.values.forEach { draw(it) }
    }

    fun setSelectedMarkerId(id: Long?) {
        val previous = selectedMarkerId
        selectedMarkerId = id
        previous?.let { markers[it] }?.let { draw(it) }
        id?.let { markers[it] }?.let { draw(it) }
    }

    /** Shows exactly [items] among the markers of their kind (participants or points). */
    fun show(items: List<MarkerItem>, participants: Boolean) {
        val ids = items.map { it.id }.toSet()
        markers.values.filter { it.isParticipant == participants && it.id !in ids }.map { it.id }.forEach { remove(it) }
        items.forEach { item -> if (markers[item.id] != item) { markers[item.id] = item; draw(item) } }
    }

    /** Moves a marker to its new position. */
    suspend fun animate(marker: MarkerItem) {
        markers[marker.id] = marker
        mapMarkers[marker.id]?.position = marker.position
    }

    fun remove(id: Long) {
        markers.remove(id)
        mapMarkers.remove(id)?.remove()
    }

    fun clear() {
        markers.keys.toList().forEach { remove(it) }
    }

    private fun draw(item: MarkerItem) {
        val map = map ?: return
        mapMarkers.remove(item.id)?.remove()
        // The selected marker is drawn opaque and on top; participants above points.
        val selected = item.id == selectedMarkerId
        map.addMarker(
            MarkerOptions().position(item.position).title(item.title)
                .alpha(if (selected) 1f else 0.8f)
                .zIndex(if (selected) 2f else if (item.isParticipant) 1f else 0f)
        )?.let { it.tag = item.id; mapMarkers[item.id] = it }
    }
}
