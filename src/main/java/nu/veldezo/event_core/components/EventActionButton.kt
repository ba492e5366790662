package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton
import app.event.EventManager

/**
 * The app's outlined action button (profile QR code, show participant): text and icon in the
 * selected event's primary colour.
 */
class EventActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs, com.google.android.material.R.attr.materialButtonOutlinedStyle) {
    init {
        setTextColor(EventManager.primaryColor)
        iconTint = EventManager.primaryColorStateList
    }
}
