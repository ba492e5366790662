/*
 * Writes a bitmap as a full-quality PNG to a temporary file on the IO dispatcher, then passes the
 * file's Uri to onSaved on the main thread; failures are logged.
 */
package share

import android.graphics.Bitmap
import android.net.Uri
import files.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel
import timber.log.Timber
import java.io.FileOutputStream

suspend fun saveImageTemp(
    viewModel: ShareResultViewModel,
    bitmap: Bitmap,
    onSaved: ((Uri) -> Unit)?
) = withContext(Dispatchers.IO) {
    viewModel.beginSaving()

    // Save the image to a temporary file
    try {
        val file = FileUtils.createTempFile()
        FileOutputStream(file).use { os ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
        }

        val uri = FileUtils.getUri(file)
        withContext(Dispatchers.Main) {
            onSaved?.invoke(uri)
        }
    } catch (e: Exception) {
        Timber.e(e)
    }

    // Reached after success or after a caught failure, so the saving state ends either way.
    viewModel.endSaving()
}
