package nu.veldezo.event_core.data.model

import androidx.navigation.NavDirections
import com.squareup.moshi.Json
import java.io.Serializable

/**
 * A shortcut as listed in the timeline (its "shortcuts" column): enough to show it and open it.
 */
data class ListShortcut(
    @JvmField val id: Long,
    @JvmField val title: String? = null,
    @JvmField val type: String? = null,
    @JvmField @Json(name = "image_url") val imageUrl: String? = null,
) : Serializable {
    /** The id the detail screen and the API know this shortcut by (same as [id]). */
    val uniqueId: Long get() = id

    /** The screen this shortcut opens, or null when it opens none. */
    val directions: NavDirections? get() = shortcutDirections(type, id)
}
