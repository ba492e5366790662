/*
 * Turns a captured CameraX frame into an upright bitmap for the caller's callback, or reports a
 * failure with no details. On success it reads the first plane, decodes it, rotates it by the
 * frame's rotation and then closes the frame.
 */
package app.selfie

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy

class ImageCaptureCallback(
    private val cameraController: CameraController,
    private val bitmapCallback: (Bitmap) -> Unit,
    private val errorCallback: () -> Unit,
) : ImageCapture.OnImageCapturedCallback() {

    override fun onCaptureSuccess(image: ImageProxy) {
        val buffer = image.planes[0].buffer
        // Rewinds so the copy starts at byte zero even if the buffer was read before.
        buffer.rewind()
        val bytes = ByteArray(buffer.capacity()).apply { buffer.get(this) }
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // Rotating by rotationDegrees makes the picture upright; with 90, a 1024x768 decode
        // becomes 768x1024.
        val matrix = Matrix().apply { postRotate(image.imageInfo.rotationDegrees.toFloat()) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        bitmapCallback(rotated)
        // The frame is closed only after the callback returns, which releases it back to CameraX.
        image.close()
    }

    override fun onError(exception: ImageCaptureException) {
        // The exception is dropped, so the caller learns only that the capture failed.
        errorCallback()
    }
}
