/*
 * Adds spacing around sponsor grid items, reading the span count from the owning holder's layout
 * manager on each offset pass.
 */
package sponsor

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
  private val holder: CategoryViewHolder,
  private val spacing: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val spanCount = holder.layoutManager.spanCount
    val childViewHolder = parent.getChildViewHolder(view)
    val itemPosition =
      if (childViewHolder.bindingAdapterPosition == RecyclerView.NO_POSITION)
        childViewHolder.layoutPosition
      else
        childViewHolder.bindingAdapterPosition

    val width = spacing
    val height = spacing

    if (spanCount > 1) {
      // With spacing 8 and two spans, positions 0, 2, … get right 4 and positions 1, 3, … get left
      // 4, which makes an 8 pixel gap between columns; a single span gets no side offsets.
      if (itemPosition % spanCount == 0) {
        outRect.right = width / 2
      } else {
        outRect.left = width / 2
      }
    }

    outRect.bottom = height
  }
}
