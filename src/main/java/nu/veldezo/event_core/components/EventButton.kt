package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import app.event.EventManager

/**
 * The app's button, filled with the selected event's primary colour.
 */
open class EventButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs) {
    init {
        backgroundTintList = EventManager.primaryColorStateList
    }
}
