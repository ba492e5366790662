package app.common

import android.content.SharedPreferences
import dagger.hilt.EntryPoints

/**
 * The app's static holder: the default preferences (set by the application at start) and the
 * entry-point lookup of the Hilt runtime in app/viewmodel.
 */
object AppCoroutines {
    lateinit var defaultPreferences: SharedPreferences

    /** Hilt's EntryPoints.get(component, entryPoint), arguments swapped. */
    @JvmStatic
    fun findEntryPoint(entryPoint: Class<*>, component: Any): Any = EntryPoints.get(component, entryPoint)
}
