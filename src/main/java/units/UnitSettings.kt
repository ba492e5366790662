package units

import app.common.AppCoroutines
import nu.veldezo.event_core.data.model.UnitDistance

/** The units the user picked in the settings (preference "unit_distance", the enum's name). */
object UnitSettings {
    fun getDistanceUnit(): UnitDistance =
        UnitDistance.values().firstOrNull { it.name == AppCoroutines.defaultPreferences.getString("unit_distance", null) }
            ?: UnitDistance.KILOMETERS
}
