/*
 * Lists the sports a race can have, each with the key a ranking filter sends, a name string, a
 * colour resource and an icon. Race.sport and SportCount.sport default to UNKNOWN. getColor
 * resolves the private colour resource through ContextCompat, so callers get an ARGB int and never
 * read colorRes directly.
 */
package nu.veldezo.event_core.data.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.mylaps.eventapp.emociontimerapp.R

/**
 * A race's sport, sent as the constant name; unknown values read as UNKNOWN (AppComponent).
 * [key] is the value a ranking filter sends.
 */
enum class Sport(
    val key: String,
    @StringRes val nameRes: Int,
    @ColorRes private val colorRes: Int,
    val isMultiSport: Boolean = false,
    @DrawableRes val iconRes: Int = R.drawable.ic_sport,
) {
    /**
     * Several sports share a colour: cycling with mountainbiking, swimming with rowing, running
     * with obstacle run, and the winter colour for both skating entries and cross-country skiing.
     */
    RUNNING("running", R.string.sport_name_running, R.color.sport_color_running),
    CYCLING("cycling", R.string.sport_name_cycling, R.color.sport_color_cycling),
    MOUNTAINBIKING("mountainbiking", R.string.sport_name_mountainbiking, R.color.sport_color_cycling),
    SWIMMING("swimming", R.string.sport_name_swimming, R.color.sport_color_swimming),
    WALKING("walking", R.string.sport_name_walking, R.color.sport_color_walking),
    SKATING("skating", R.string.sport_name_skating, R.color.sport_color_winter),
    INLINE_SKATING("inline_skating", R.string.sport_name_inline_skating, R.color.sport_color_winter),
    CROSS_COUNTRY_SKIING("cross_country_skiing", R.string.sport_name_cross_country_skiing, R.color.sport_color_winter),
    ROWING("rowing", R.string.sport_name_rowing, R.color.sport_color_swimming),
    OBSTACLE_RUN("obstacle_run", R.string.sport_name_obstacle_run, R.color.sport_color_running),
    /**
     * Only TRIATHLON, DUATHLON and MULTISPORT set isMultiSport, and no entry overrides the default
     * ic_sport icon.
     */
    TRIATHLON("triathlon", R.string.sport_name_triathlon, R.color.sport_color_multisport, isMultiSport = true),
    DUATHLON("duathlon", R.string.sport_name_duathlon, R.color.sport_color_multisport, isMultiSport = true),
    MULTISPORT("multisport", R.string.sport_name_multisport, R.color.sport_color_multisport, isMultiSport = true),
    /**
     * UNKNOWN is the fallback value, and a filter sends "unknown" as its key.
     */
    UNKNOWN("unknown", R.string.sport_name_unknown, R.color.sport_color_other);

    /** The sport's id in the events filter sheet (its key). */
    val id: String get() = key

    /** The sport's colour as an ARGB int. */
    fun getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)
}
