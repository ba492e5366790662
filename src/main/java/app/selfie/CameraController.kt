package app.selfie

import android.util.Log
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import nu.veldezo.event_core.feature.selfie.SelfieFragment

/**
 * Binds a CameraX preview and imageCapture to lifecycleOwner for the current lensSelection and
 * reports the bound camera through onCameraReady.
 */
class CameraController(
    /** The fragment this controller is attached to. */
    val fragment: SelfieFragment,
    /** The lifecycle owner to bind the camera to. */
    private val lifecycleOwner: LifecycleOwner,
    /** The [PreviewView] to display the camera preview on. */
    private val previewView: PreviewView,
    /** Called when the camera is ready to be used. */
    private val onCameraReady: (Camera) -> Unit,
) {
    /** Current CameraX system provider, availability is undetermined before [bindCamera] */
    private var cameraProvider: ProcessCameraProvider? = null

    /** Current camera, availability is undetermined before [onCameraReady] is called. */
    private var camera: Camera? = null

    /** The camera's main thread executor. */
    private val executor by lazy(MainExecutorProvider(this))

    /** Currently active [LensSelection]. */
    private var lensSelection: LensSelection = LensSelection.Front // Default to the front camera

    /** Used to capture images on demand. */
    private val imageCapture = ImageCapture.Builder()
        // Target a 1024x1024 resolution.
        .setTargetResolution(Size(1024, 1024))
        .build()

    /**
     * Obtains the [ProcessCameraProvider] asynchronously and binds the camera on the main
     * executor once the provider is available.
     */
    fun bindCamera() {
        // The listener runs on the main executor, where binding calls are made.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(fragment.requireContext())
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()

            // Unbind the current CameraX session before binding another one.
            cameraProvider?.unbindAll()

            // Build a camera preview
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(previewView.surfaceProvider)
            }

            // A failed binding, such as no camera matching lensSelection, is only logged, and
            // onCameraReady is not called.
            try {
                // Bind the camera preview
                camera = cameraProvider!!.bindToLifecycle(
                    lifecycleOwner, lensSelection.selector, preview, imageCapture
                )

                onCameraReady(camera!!)
            } catch (e: Exception) {
                Log.e("CameraController", "Camera binding failed", e)
            }
        }, executor)
    }

    /** The lens in use (processPhoto mirrors a front-camera picture). */
    val lens: LensSelection
        get() = lensSelection

    /** Takes a picture with imageCapture; the callbacks get it as an upright bitmap, or the failure. */
    fun takePicture(onBitmap: (android.graphics.Bitmap) -> Unit, onError: () -> Unit) {
        imageCapture.takePicture(executor, ImageCaptureCallback(this, onBitmap, onError))
    }
}
