package nu.veldezo.event_core.data.model

import java.io.Serializable

/**
 * A link to one of the organiser's social media pages; [type] names the network ("facebook",
 * "instagram", ...).
 */
data class SocialLink(
    @JvmField val type: String? = null,
    @JvmField val url: String? = null,
) : Serializable
