package nu.veldezo.event_core.feature.timetable

import android.content.Context
import android.content.res.Configuration
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.PolylineOptions
import app.event.EventManager

/** Draws each path of a race's route as a line in the event's primary colour. */
fun GoogleMap.drawPath(paths: List<List<LatLng>>) {
    paths.forEach { path ->
        addPolyline(PolylineOptions().addAll(path).color(EventManager.primaryColor).width(8f))
    }
}

/** The bounds that hold every position of the paths. */
val List<List<LatLng>>.boundingBox: LatLngBounds
    get() = LatLngBounds.builder().apply { flatten().forEach { include(it) } }.build()

fun Context.dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

/** The map style for the app's theme: muted colours, darkened in night mode. */
fun Context.getStyledMapOptions(): MapStyleOptions {
    val night = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
    val geometry = if (night) "#212121" else "#f5f5f5"
    val text = if (night) "#757575" else "#616161"
    return MapStyleOptions(
        """[{"elementType":"geometry","stylers":[{"color":"$geometry"}]},""" +
            """{"elementType":"labels.text.fill","stylers":[{"color":"$text"}]},""" +
            """{"featureType":"poi","stylers":[{"visibility":"off"}]}]"""
    )
}
