package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.time.LocalDate
import nu.veldezo.shared.data.model.Gender

/**
 * The user's profile (table `profile`, one row). The constructor order is the one ProfileDaoImpl
 * and ProfileQuery use; the Java DAO reads the properties as fields. [participant] is the start
 * number linked at the selected event.
 */
data class Profile(
    @JvmField val id: Long,
    @JvmField @Json(name = "first_name") val firstName: String? = null,
    @JvmField @Json(name = "last_name") val lastName: String? = null,
    @JvmField @Json(name = "date_of_birth") val dateOfBirth: LocalDate? = null,
    @JvmField val email: String? = null,
    @JvmField val country: String? = null,
    @JvmField val pincode: String? = null,
    @JvmField val gender: Gender? = null,
    @JvmField @Json(name = "avatar_url") val avatarUrl: String? = null,
    @JvmField @Json(name = "is_private") val isPrivate: Boolean = false,
    @JvmField @Json(name = "event_settings") val eventSettings: EventSettings? = null,
    @JvmField val participant: Participant? = null,
    @JvmField @Json(name = "following_count") val followingCount: Int = 0,
    @JvmField @Json(name = "followers_count") val followersCount: Int = 0,
) {
    /** First and last name, separated by a space; empty parts are left out. */
    val name: String
        get() = listOfNotNull(firstName, lastName).filter { it.isNotBlank() }.joinToString(" ")

    /** Up to two capital letters: the first letters of the first and the last name. */
    val initials: String
        get() = listOfNotNull(firstName, lastName)
            .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
            .joinToString("")

    /** Same as [initials]. */
    fun profileInitials(): String = initials

    /** What the profile shows in place of its photo (the timeline's profile item): its initials. */
    fun displayName(): String = initials

    /** The avatar image (same as [avatarUrl]). */
    val image: String? get() = avatarUrl

    /** The event settings (same as [eventSettings]). */
    val settings: EventSettings? get() = eventSettings

    /** Whether the account is private (same as [isPrivate]). */
    val private: Boolean get() = isPrivate

    /** Whether the account is public, the opposite of [isPrivate]. */
    val isPublic: Boolean get() = !isPrivate

    /** The ISO country code (same as [country]). */
    val countryCode: String? get() = country

    /** Whether a participant is linked to this profile at the selected event. */
    val isLinked: Boolean get() = participant != null

    /** A profile is verified once its start number is linked to a participant. */
    fun isVerified(): Boolean = isLinked
}
