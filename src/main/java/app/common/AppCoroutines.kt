package app.common

import android.content.SharedPreferences
import dagger.hilt.EntryPoints
import nu.veldezo.event_core.data.model.UnitDistance
import units.UnitSettings

/**
 * The app's static holder: the default preferences (set by the application at start) and the
 * entry-point lookup of the Hilt runtime in app/viewmodel.
 */
object AppCoroutines {
    lateinit var defaultPreferences: SharedPreferences

    /** The selected event's id, stored as "selected_event_id" (-1 = none). */
    var selectedEventId: Long?
        get() = defaultPreferences.getLong("selected_event_id", -1L).takeIf { it != -1L }
        set(value) = defaultPreferences.edit().putLong("selected_event_id", value ?: -1L).apply()

    /** Hilt's EntryPoints.get(component, entryPoint), arguments swapped. */
    @JvmStatic
    fun findEntryPoint(entryPoint: Class<*>, component: Any): Any = EntryPoints.get(component, entryPoint)

    /** Waits [timeMillis] without blocking (kotlinx.coroutines.delay). */
    suspend fun delay(timeMillis: Long) = kotlinx.coroutines.delay(timeMillis)

    /** The distance unit the screens use: the one chosen in the unit settings, else kilometres. */
    fun getDefaultDistanceUnit(): UnitDistance = UnitSettings.getDistanceUnit()
}
