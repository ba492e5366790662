package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import com.mylaps.eventapp.emociontimerapp.R

/** The app's light/dark appearance choice; [setting] is the AppCompatDelegate night mode that is stored. */
enum class AppAppearance(val setting: Int, @StringRes val titleResId: Int) {
    SYSTEM(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.appearance_name_system),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO, R.string.appearance_name_light),
    DARK(AppCompatDelegate.MODE_NIGHT_YES, R.string.appearance_name_dark);

    /** The same as [titleResId] (ActionClickListener's name for it). */
    @get:StringRes
    val nameRes: Int
        get() = titleResId
}
