package settings

import app.common.AppCoroutines
import nu.veldezo.event_core.data.model.UnitDistance

/** The app's unit settings as the screens read them. */
object EventRepository {
    /** The distance unit chosen under "unit_distance" (Settings, units); kilometres by default. */
    fun getDistanceUnit(): UnitDistance =
        AppCoroutines.defaultPreferences.getString("unit_distance", null)
            ?.let { name -> UnitDistance.values().firstOrNull { it.name == name } } ?: UnitDistance.KILOMETERS
}
