package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet

/** The save button of the edit-profile pages: dimmed and not clickable while [loading]. */
class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : EventButton(context, attrs) {
    var loading: Boolean = false
        set(value) {
            field = value
            isEnabled = !value
            alpha = if (value) 0.5f else 1f
        }
}
