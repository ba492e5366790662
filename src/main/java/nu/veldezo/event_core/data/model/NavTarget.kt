package nu.veldezo.event_core.data.model

import android.os.Bundle
import androidx.navigation.NavDirections
import com.mylaps.eventapp.emociontimerapp.R

/**
 * Directions to a navigation action or destination of the app's graph, looked up by its id name
 * (R.id.<name>); null while the graph has no such id. Models whose type picks a screen
 * (ButtonAction, Shortcut) build their directions with it.
 */
internal fun navTarget(idName: String, arguments: Bundle = Bundle()): NavDirections? {
    val id = try {
        R.id::class.java.getField(idName).getInt(null)
    } catch (e: ReflectiveOperationException) {
        return null
    }
    return NavTargetDirections(id, arguments)
}

private data class NavTargetDirections(
    override val actionId: Int,
    override val arguments: Bundle,
) : NavDirections
