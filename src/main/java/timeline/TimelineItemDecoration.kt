/*
 * Adds an 8dp gap above every timeline row except the first.
 */
package timeline

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing between the timeline's updates (8dp, none above the first). */
class TimelineItemDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private val spacing = (8 * recyclerView.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views that are being removed report NO_POSITION (-1), so they get no top offset either.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = spacing
    }
}
