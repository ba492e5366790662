/*
 * Gives a view an outline with all four corners rounded by the shared card corner radius, so
 * dialog content can be clipped to it.
 */
package nu.veldezo.event_core.feature.base

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.mylaps.eventapp.emociontimerapp.R

/**
 * Custom outline provider for all rounded corners in dialogs
 */
class DialogOutlineProvider(private val anchor: View) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        // The radius is read again from the anchor's resources each time an outline is requested.
        val cornerRadius = anchor.resources.getDimensionPixelSize(R.dimen.card_corner_radius)
        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
    }
}
