package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.time.ZonedDateTime

/**
 * An entry of the timeline's or a profile's activity list, told apart in JSON by "type". The
 * Moshi that reads it needs [jsonAdapterFactory].
 */
sealed class ListUpdate {
    abstract val id: Long

    /** A followed participant started. */
    data class ParticipantStarted(
        override val id: Long,
        @JvmField val participant: Participant,
        @JvmField @Json(name = "created_at") val createdAt: ZonedDateTime? = null,
    ) : ListUpdate()

    /** A followed participant finished. */
    data class ParticipantFinished(
        override val id: Long,
        @JvmField val participant: Participant,
        @JvmField @Json(name = "created_at") val createdAt: ZonedDateTime? = null,
    ) : ListUpdate()

    /** A selfie the user took ([id] is the selfie's id). */
    data class Selfie(
        override val id: Long,
        @JvmField @Json(name = "image_url") val imageUrl: String? = null,
        @JvmField @Json(name = "created_at") val createdAt: ZonedDateTime? = null,
    ) : ListUpdate()

    companion object {
        /** Reads and writes the subtypes by their "type" label. */
        @JvmField
        val jsonAdapterFactory: JsonAdapter.Factory =
            PolymorphicJsonAdapterFactory.of(ListUpdate::class.java, "type")
                .withSubtype(ParticipantStarted::class.java, "participant_started")
                .withSubtype(ParticipantFinished::class.java, "participant_finished")
                .withSubtype(Selfie::class.java, "selfie")
    }
}
