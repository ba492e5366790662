package nu.veldezo.event_core.data.model

import androidx.navigation.NavDirections
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * An info page of the event (shortcut): [type] is "custom", "selfie", "program" or "contact";
 * [text] is the page's HTML body.
 */
data class Shortcut(
    @JvmField val id: Long,
    @JvmField val title: String? = null,
    @JvmField val text: String = "",
    @JvmField val type: String? = null,
    @JvmField @Json(name = "image_url") val imageUrl: String? = null,
    @JvmField @Json(name = "is_unread") val isUnread: Boolean = false,
) : Serializable {
    /** The id the detail screen and the API know this shortcut by (same as [id]). */
    val uniqueId: Long get() = id

    /** The screen this shortcut opens, or null when it opens none. */
    val directions: NavDirections? get() = shortcutDirections(type, id)
}
