package nu.veldezo.event_core.feature.timetable

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/** The settings entry the timetable sends the user to (live tracking is switched off). */
enum class ApplicationSettingItem { Transponder }

/** The timetable's exits. */
class TimetableFragmentDirections private constructor() {
    /** To the app settings, opened at [item] (argument "item"). */
    data class ApplicationSettings(val item: ApplicationSettingItem) : NavDirections {
        override val actionId: Int = R.id.action_timetableFragment_to_settingsFragment
        override val arguments: Bundle get() = Bundle().apply { putString("item", item.name) }
    }

    companion object {
        fun applicationSettings(item: ApplicationSettingItem): NavDirections = ApplicationSettings(item)
    }
}
