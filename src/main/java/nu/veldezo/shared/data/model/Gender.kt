package nu.veldezo.shared.data.model

import androidx.annotation.StringRes
import com.mylaps.eventapp.emociontimerapp.R
import com.squareup.moshi.Json

/**
 * A person's gender. [key] is the text the API and the database use (GenderConverter stores it);
 * the last constant is the "not given" value that pickers leave out.
 */
enum class Gender(val key: String, @StringRes val stringResource: Int) {
    @Json(name = "male") MALE("male", R.string.gender_male),
    @Json(name = "female") FEMALE("female", R.string.gender_female),
    @Json(name = "other") OTHER("other", R.string.gender_other),
    @Json(name = "unknown") UNKNOWN("unknown", R.string.gender_unknown);

    /** The title shown for this gender (same as [stringResource]). */
    @get:StringRes
    val translatedName: Int get() = stringResource

    /** This gender itself, as pickers hand it on. */
    val value: Gender get() = this

    companion object {
        /** The gender with this [key], or null for null or an unknown key. */
        @JvmStatic
        fun fromKey(key: String?): Gender? = values().firstOrNull { it.key == key }
    }
}
