package nu.veldezo.event_core.components

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.graphics.ColorUtils
import com.google.android.material.switchmaterial.SwitchMaterial

/** A switch tinted with a colour of the caller's choice (the event's) when on, grey when off. */
class ColorSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : SwitchMaterial(context, attrs) {
    fun setSwitchColor(color: Int) {
        val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
        thumbTintList = ColorStateList(states, intArrayOf(color, Color.LTGRAY))
        trackTintList = ColorStateList(states, intArrayOf(ColorUtils.setAlphaComponent(color, 128), Color.GRAY))
    }
}
