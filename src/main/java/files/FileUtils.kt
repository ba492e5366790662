package files

import android.content.Context
import app.event.EventManager

/** Files of the app (the avatar photo in the cache, shared through the app's FileProvider). */
object FileUtils {
    /** The application context. */
    val context: Context
        get() = EventManager.context

    /** A content URI for [file] (in the app's cache), through the app's FileProvider. */
    fun uriFromFile(file: java.io.File): android.net.Uri =
        androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
