package markers

import com.google.android.gms.maps.model.LatLng

/** One marker of the tracking map: a point of interest, timing point or participant at [position]. */
data class MarkerItem(
    val id: Long,
    val position: LatLng,
    val title: String?,
    val isParticipant: Boolean = false,
)
