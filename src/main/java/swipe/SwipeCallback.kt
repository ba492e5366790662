package swipe

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipe handling of a list: a row swiped to either side calls [onSwiped] (view holder, direction,
 * position); a row swiped to the end (right) also calls [onStartDismiss]. Only the first
 * [itemCount] rows can be swiped (footer rows can't); -1 allows every row.
 */
class SwipeCallback(
    private val onSwiped: (RecyclerView.ViewHolder, Int, Int) -> Unit,
    private val onStartDismiss: (Int) -> Unit,
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {

    var itemCount: Int = -1

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        return if (position == RecyclerView.NO_POSITION || (itemCount >= 0 && position >= itemCount)) 0
        else super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        onSwiped(viewHolder, direction, position)
        if (direction == ItemTouchHelper.RIGHT) onStartDismiss(position)
    }
}
