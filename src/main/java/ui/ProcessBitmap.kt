package ui

import android.graphics.Bitmap

/**
 * A drawable's bitmap made ready to draw on and merge: a mutable ARGB_8888 copy (an image loader
 * may hand out a hardware or read-only bitmap).
 */
fun processBitmap(bitmap: Bitmap): Bitmap =
    if (bitmap.isMutable && bitmap.config == Bitmap.Config.ARGB_8888) bitmap
    else bitmap.copy(Bitmap.Config.ARGB_8888, true)
