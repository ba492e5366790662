/*
 * Lists the roles a profile can take at an event. Each role carries a string resource for its
 * title, and Moshi reads and writes it under its lowercase JSON name.
 */
package nu.veldezo.event_core.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.emociontimerapp.R
import com.squareup.moshi.Json

/**
 * The role a profile takes at an event (event_settings.role).
 */
enum class ProfileRole(@StringRes val titleRes: Int) {
    @Json(name = "participant") PARTICIPANT(R.string.profile_role_participant),
    @Json(name = "supporter") SUPPORTER(R.string.profile_role_supporter),
    @Json(name = "volunteer") VOLUNTEER(R.string.profile_role_volunteer),
}
