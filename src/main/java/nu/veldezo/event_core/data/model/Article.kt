package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import java.io.Serializable
import java.time.ZonedDateTime

/**
 * A news article of the event; [description] is its HTML body and [url] the page it links to.
 */
data class Article(
    @JvmField val id: Long,
    @JvmField val title: String? = null,
    @JvmField val description: String? = null,
    @JvmField val url: String? = null,
    @JvmField @Json(name = "image_url") val imageUrl: String? = null,
    @JvmField @Json(name = "published_at") val publishedAt: ZonedDateTime? = null,
) : Serializable
