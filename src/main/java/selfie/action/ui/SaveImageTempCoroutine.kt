package selfie.action.ui

import android.content.Context
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import files.FileUtils
import coil.imageLoader
import coil.request.ImageRequest
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel
import timber.log.Timber

/**
 * Loads the image at [imageUrl] with Coil and saves it as a JPEG to a temporary file
 *
 * The uri of the temporary file is stored on the model and published through uriState
 */
suspend fun SelfieActionViewModel.saveImageTemp(context: Context, imageUrl: String) {
    // prepareSave and finishSave bracket the whole load and write; finishSave still runs when the
    // bitmap is null or writing throws.
    prepareSave()

    var bitmap: Bitmap?

    // Load the image with Coil
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .build()

    bitmap = context.imageLoader.execute(request)
        .drawable?.toBitmap()

    try {
        // If no drawable was loaded, no file is written and uriState keeps its old value.
        bitmap?.let {
            val tempFile = FileUtils.createTempFile()

            FileOutputStream(tempFile).use { out ->
                // JPEG quality is 98 on a 0 to 100 scale.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 98, out)
            }

            val uri = FileUtils.getUri(tempFile)
            // selfieUri is set before uriState is published, so observers can read it.
            selfieUri = uri

            withContext(Dispatchers.Main) {
                uriState.value = uri
            }
        }
    } catch (e: Exception) {
        Timber.e(e)
    }

    finishSave()
}
