/*
 * Gives a view an outline with only its top corners rounded, so bottom sheet content can be
 * clipped to it.
 */
package nu.veldezo.event_core.feature.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.mylaps.eventapp.emociontimerapp.R

/**
 * Custom outline provider for top-rounded corners in bottom sheets
 */
class BottomSheetOutlineProvider(private val anchor: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val cornerRadius = anchor.resources.getDimensionPixelSize(R.dimen.card_corner_radius)

        // The rectangle reaches cornerRadius past the bottom edge, so its lower rounded corners
        // fall outside the view and are cut off; a 600 px tall view with a 24 px radius gets a
        // rectangle from 0 to 624.
        outline.setRoundRect(
            0,
            0,
            view.width,
            view.height + cornerRadius,
            cornerRadius.toFloat()
        )
    }
}
