/*
 * Draws an event's map marker into a bitmap: a circle in the sport's colour with the sport's icon
 * inset on it.
 */
package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import nu.veldezo.event_core.data.model.Sport

/** An event's map marker: a pin in the sport's colour with its icon, larger when [selected]. */
fun sportMarkerIcon(context: Context, sport: Sport, selected: Boolean): BitmapDescriptor {
    val density = context.resources.displayMetrics.density
    // 32 or 44 dp scaled to pixels; at density 2 a selected marker is 88 px square.
    val size = ((if (selected) 44 else 32) * density).toInt()
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = sport.getColor(context) }
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    // Without a drawable the plain circle is returned.
    ContextCompat.getDrawable(context, sport.iconRes)?.let { icon ->
        val inset = size / 4
        icon.setBounds(inset, inset, size - inset, size - inset)
        icon.draw(canvas)
    }
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}
