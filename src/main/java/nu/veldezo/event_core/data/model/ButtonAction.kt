package nu.veldezo.event_core.data.model

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R
import com.squareup.moshi.Json

/**
 * What a header button (timeline, explore) opens. [directions] is the in-app screen; without one
 * the caller opens the button's URL instead (registration always does).
 */
enum class ButtonAction(private val target: Int?) {
    @Json(name = "selfie") SELFIE(R.id.action_global_selfie),
    @Json(name = "live_tracking") LIVE_TRACKING(R.id.action_global_tracking),
    @Json(name = "ranking") RANKING(R.id.action_global_ranking_list),
    @Json(name = "registration") REGISTRATION(null);

    val directions: NavDirections? get() = target?.let { ActionOnlyNavDirections(it) }
}
