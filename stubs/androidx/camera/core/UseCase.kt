// Stand-in for CameraX's UseCase base (androidx.camera:camera-core is not served by the registry):
// a use case knows the stand-in camera it is bound to, whose frames it reads.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

abstract class UseCase {
    /** The lens this use case is bound to, null while unbound. */
    internal var bound: CameraSelector? = null
        set(value) {
            field = value
            if (value != null) onBound()
        }

    internal open fun onBound() {}

    /**
     * What the bound lens sees (the host has no camera): a scene drawn for the lens, a sky over
     * grass with a face-like disc in front (front lens) or a far tree (back lens), or null unbound.
     */
    internal fun frame(width: Int = 1024, height: Int = 1024): Bitmap? {
        val lens = bound ?: return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.rgb(135, 190, 235))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.rgb(70, 150, 60)
        canvas.drawRect(0f, height * 0.7f, width.toFloat(), height.toFloat(), paint)
        paint.color = if (lens.lensFacing == CameraSelector.LENS_FACING_FRONT) Color.rgb(240, 200, 160) else Color.rgb(40, 100, 40)
        val radius = if (lens.lensFacing == CameraSelector.LENS_FACING_FRONT) width * 0.3f else width * 0.1f
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
        return bitmap
    }
}
