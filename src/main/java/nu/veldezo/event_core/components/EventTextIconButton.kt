package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/** A text button with a leading icon whose colour is set as one colour ([iconTint]), e.g. "scan a QR code". */
class EventTextIconButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    var iconTint: Int = currentTextColor
        set(value) {
            field = value
            TextViewCompat.setCompoundDrawableTintList(this, ColorStateList.valueOf(value))
        }
}
