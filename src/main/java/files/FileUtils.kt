package files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import app.event.EventManager

/** Files of the app (the avatar photo in the cache, shared through the app's FileProvider). */
object FileUtils {
    /** The application context. */
    val context: Context
        get() = EventManager.context

    /** A new JPEG file for a picture taken (selfies), in the cache's shared images folder. */
    fun createImageFile(): File = File.createTempFile("selfie_", ".jpg", imagesDir())

    /** A new temporary JPEG file for an image to share, in the same folder. */
    fun createTempFile(): File = File.createTempFile("share_", ".jpg", imagesDir())

    /** The content uri of [file] that other apps may read, from the app's FileProvider. */
    fun getUri(file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)

    /** The same content uri, under the name the edit-profile page calls. */
    fun uriFromFile(file: File): Uri = getUri(file)

    private fun imagesDir() = File(context.cacheDir, "images").apply { mkdirs() }
}
