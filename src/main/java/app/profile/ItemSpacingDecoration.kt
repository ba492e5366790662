package app.profile

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom [RecyclerView.ItemDecoration] that adds spacing to the left of every item except the first
 */
internal class ItemSpacingDecoration(
    private val offset: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Only the left edge is set. Any position of 0 or less gets no offset.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // Skip first cell
        if (position > 0) {
            outRect.left = offset
        }
    }
}
