/*
 * Gives a SwipeRefreshLayout one spinner colour, read from the selected event when the layout is
 * built.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.event.EventManager

/** Pull-to-refresh whose spinner takes the selected event's primary colour. */
class EventSwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwipeRefreshLayout(context, attrs) {
    /**
     * Read once at construction, so switching events later leaves existing spinners unchanged.
     */
    init {
        setColorSchemeColors(EventManager.primaryColor)
    }
}
