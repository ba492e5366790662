package app.typeconverter

import androidx.room.ProvidedTypeConverter
import com.squareup.moshi.Moshi
import nu.veldezo.shared.data.model.Gender

/**
 * Room type converter for [Gender], stored as its key. Registered with the database builder and
 * also looked up by the event DAO before it stores a country as its code.
 */
@ProvidedTypeConverter
class GenderConverter(@JvmField val moshi: Moshi) {

    companion object {
        @JvmStatic
        fun fromKey(key: String?): Gender? = key?.let { k -> Gender.values().firstOrNull { it.key == k } }

        @JvmStatic
        fun toGender(key: String?): Gender? = fromKey(key)

        @JvmStatic
        fun genderFromString(key: String?): Gender? = fromKey(key)

        @JvmStatic
        fun stringToGender(key: String?): Gender? = fromKey(key)
    }
}
