// Stand-in for CameraX's PreviewView (androidx.camera:camera-view is not served by the registry):
// an ImageView that shows the frames of the Preview it is the surface provider of.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    val surfaceProvider: Preview.SurfaceProvider = Preview.SurfaceProvider { frame -> post { setImageBitmap(frame) } }
}
