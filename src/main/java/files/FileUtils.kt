package files

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import app.event.EventManager
import java.io.File

/** Files of the app (the avatar photo in the cache, shared through the app's FileProvider). */
object FileUtils {
    /** The application context. */
    val context: Context
        get() = EventManager.context

    /** A new empty file in the cache (shared/), for an image to be shared. */
    fun createTempFile(): File =
        File.createTempFile("share_", ".png", File(context.cacheDir, "shared").apply { mkdirs() })

    /** The content URI of [file] through the app's FileProvider (package name + ".fileprovider"). */
    fun getUri(file: File): Uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
