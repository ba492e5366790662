package files

import android.content.Context
import app.event.EventManager

/** Files of the app (the avatar photo in the cache, shared through the app's FileProvider). */
object FileUtils {
    /** The application context. */
    val context: Context
        get() = EventManager.context
}
