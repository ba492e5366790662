/*
 * Puts a Sport's string and drawable resources onto a text view.
 */
package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import nu.veldezo.event_core.data.model.Sport

/** A sport's name with its icon before it. */
class SportView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setSport(sport: Sport) {
        setText(sport.nameRes)
        // Relative start follows layout direction, and the zeros leave the other three sides
        // without a drawable.
        setCompoundDrawablesRelativeWithIntrinsicBounds(sport.iconRes, 0, 0, 0)
    }
}
