// Stand-in for CameraX's Preview use case (androidx.camera:camera-core is not served by the
// registry): it hands its frames to the surface provider set on it (the stand-in PreviewView).
package androidx.camera.core

class Preview private constructor() : UseCase() {
    /** Where the preview shows. */
    fun interface SurfaceProvider {
        fun onFrame(frame: android.graphics.Bitmap)
    }

    private var surfaceProvider: SurfaceProvider? = null

    fun setSurfaceProvider(provider: SurfaceProvider?) {
        surfaceProvider = provider
        if (bound != null) frame()?.let { provider?.onFrame(it) }
    }

    override fun onBound() {
        frame()?.let { surfaceProvider?.onFrame(it) }
    }

    class Builder {
        fun build() = Preview()
    }
}
