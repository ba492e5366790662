package nu.veldezo.event_core.data.model

import java.io.Serializable

/**
 * A sponsor (partner) of the event: its logo [image] and the page [url] it opens.
 */
data class Sponsor(
    @JvmField val id: Long,
    @JvmField val name: String? = null,
    @JvmField val image: String? = null,
    @JvmField val url: String? = null,
) : Serializable
