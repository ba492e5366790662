package nu.veldezo.event_core.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

/**
 * A component of the timeline's header, told apart in JSON by "type". The Moshi that reads it
 * needs [jsonAdapterFactory].
 */
sealed class TimelineHeaderComponent {

    /** A button: opens [action]'s screen, or [url] when the action has none. */
    data class Button(
        @JvmField val title: String? = null,
        @JvmField val action: ButtonAction? = null,
        @JvmField val url: String? = null,
        @JvmField @Json(name = "image_url") val imageUrl: String? = null,
    ) : TimelineHeaderComponent()

    companion object {
        /** Reads and writes the subtypes by their "type" label. */
        @JvmField
        val jsonAdapterFactory: JsonAdapter.Factory =
            PolymorphicJsonAdapterFactory.of(TimelineHeaderComponent::class.java, "type")
                .withSubtype(Button::class.java, "button")
    }
}
