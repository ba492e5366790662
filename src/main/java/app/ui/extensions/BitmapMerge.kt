package app.ui.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import coil.dispose
import android.widget.ImageView

/** [base] with [top] drawn over it, stretched to its size; [base] itself when there is no [top]. */
fun mergeBitmaps(base: Bitmap, top: Bitmap?): Bitmap {
    if (top == null) return base
    val merged = base.copy(Bitmap.Config.ARGB_8888, true)
    Canvas(merged).drawBitmap(top, null, Rect(0, 0, merged.width, merged.height), null)
    return merged
}

/** Cancels the image load running for this view (coil's dispose). */
fun ImageView.clearImageLoad() = dispose()
