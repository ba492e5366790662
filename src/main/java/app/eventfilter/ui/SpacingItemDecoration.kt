package app.eventfilter.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R

/**
 * Adds horizontal spacing between list items
 */
class SpacingItemDecoration() : RecyclerView.ItemDecoration() {

    /**
     * Dimension resource for the desired spacing
     */
    val spacingRes: Int = R.dimen.spacing_general_small

    /**
     * If this is true the first and last items get no spacing on their outer edges
     */
    val includeEdges: Boolean = true

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Half the spacing goes on each side, so two neighbours add up to the full value: 8px
        // gives 4px + 4px.
        val offset = parent.context.resources.getDimensionPixelSize(spacingRes) / 2
        val position = parent.getChildViewHolder(view).let {
            // Fall back to the old position when no adapter position is known
            if (it.absoluteAdapterPosition == RecyclerView.NO_POSITION) it.oldPosition else it.absoluteAdapterPosition
        }
        val itemCount = state.itemCount - 1

        // Position 0 gets no left offset and the position at state.itemCount - 1 gets no right offset,
        // so the list edges stay flush.
        if (includeEdges) {
            if (position > 0) {
                outRect.left = offset
            }
            if (position < itemCount) {
                outRect.right = offset
            }
        } else {
            outRect.left = offset
            outRect.right = offset
        }
    }
}
