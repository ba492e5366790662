// Stand-in for CameraX's ImageCapture use case, ImageProxy and ImageCaptureException
// (androidx.camera:camera-core is not served by the registry, and the host has no camera): a
// picture is the bound lens's frame at the target resolution, handed over JPEG-encoded in one
// plane, as CameraX hands over a JPEG capture.
package androidx.camera.core

import android.graphics.Bitmap
import android.util.Size
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

class ImageCapture private constructor(private val resolution: Size) : UseCase() {

    /** Takes a picture; [callback] gets it (or the failure) on [executor]. */
    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val frame = frame(resolution.width, resolution.height)
        executor.execute {
            if (frame == null) {
                callback.onError(ImageCaptureException("Not bound to a valid camera"))
            } else {
                val out = ByteArrayOutputStream()
                frame.compress(Bitmap.CompressFormat.JPEG, 95, out)
                callback.onCaptureSuccess(JpegImage(ByteBuffer.wrap(out.toByteArray())))
            }
        }
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {
            image.close()
        }

        open fun onError(exception: ImageCaptureException) {}
    }

    class Builder {
        private var resolution = Size(640, 480)

        fun setTargetResolution(resolution: Size) = apply { this.resolution = resolution }

        fun build() = ImageCapture(resolution)
    }

    private class JpegImage(buffer: ByteBuffer) : ImageProxy {
        override val planes: Array<ImageProxy.PlaneProxy> = arrayOf(object : ImageProxy.PlaneProxy {
            override val buffer = buffer
        })
        override val imageInfo = object : ImageInfo {
            override val rotationDegrees = 0
        }
        override fun close() {}
    }
}

/** A captured image: its planes (one JPEG plane here) and how it is rotated. */
interface ImageProxy : AutoCloseable {
    val planes: Array<PlaneProxy>
    val imageInfo: ImageInfo

    interface PlaneProxy {
        val buffer: ByteBuffer
    }
}

interface ImageInfo {
    val rotationDegrees: Int
}

class ImageCaptureException(message: String) : Exception(message)
