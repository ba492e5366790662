package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.google.android.material.button.MaterialButton

/** A text button with an icon whose tint is set as one colour (the event's colour). */
open class IconTextButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialButton(context, attrs) {

    fun setIconTint(@ColorInt color: Int) {
        iconTint = ColorStateList.valueOf(color)
    }
}
