package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import java.time.ZonedDateTime

/**
 * A message of the event's notification inbox, told apart in JSON by "category" (the same
 * categories the push messages carry). The Moshi that reads it needs [jsonAdapterFactory].
 */
sealed class Notification {
    abstract val id: Long
    abstract val title: String?
    abstract val message: String?
    abstract val isRead: Boolean
    abstract val createdAt: ZonedDateTime?

    /** A news article was published. */
    data class Article(
        override val id: Long,
        @Json(name = "article_id") val articleId: Long,
        override val title: String? = null,
        override val message: String? = null,
        @Json(name = "is_read") override val isRead: Boolean = false,
        @Json(name = "created_at") override val createdAt: ZonedDateTime? = null,
    ) : Notification()

    /** The official results are out. */
    data class OfficialResults(
        override val id: Long,
        override val title: String? = null,
        override val message: String? = null,
        @Json(name = "is_read") override val isRead: Boolean = false,
        @Json(name = "created_at") override val createdAt: ZonedDateTime? = null,
    ) : Notification()

    /** A followed participant started. */
    data class ParticipantStarted(
        override val id: Long,
        val participant: Participant,
        override val title: String? = null,
        override val message: String? = null,
        @Json(name = "is_read") override val isRead: Boolean = false,
        @Json(name = "created_at") override val createdAt: ZonedDateTime? = null,
    ) : Notification()

    /** A followed participant passed a timing point. */
    data class ParticipantPassed(
        override val id: Long,
        val participant: Participant,
        override val title: String? = null,
        override val message: String? = null,
        @Json(name = "is_read") override val isRead: Boolean = false,
        @Json(name = "created_at") override val createdAt: ZonedDateTime? = null,
    ) : Notification()

    /** A followed participant finished. */
    data class ParticipantFinished(
        override val id: Long,
        val participant: Participant,
        override val title: String? = null,
        override val message: String? = null,
        @Json(name = "is_read") override val isRead: Boolean = false,
        @Json(name = "created_at") override val createdAt: ZonedDateTime? = null,
    ) : Notification()

    companion object {
        /** Reads and writes the subtypes by their "category" label. */
        @JvmField
        val jsonAdapterFactory: JsonAdapter.Factory =
            PolymorphicJsonAdapterFactory.of(Notification::class.java, "category")
                .withSubtype(Article::class.java, "article")
                .withSubtype(OfficialResults::class.java, "official_results")
                .withSubtype(ParticipantStarted::class.java, "participant_started")
                .withSubtype(ParticipantPassed::class.java, "participant_passed")
                .withSubtype(ParticipantFinished::class.java, "participant_finished")
    }
}
