/*
 * Gives transition rows negative horizontal offsets so they overlap the rows beside them, while
 * other rows keep default offsets.
 */
package participant.multisport

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R

class TransitionSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // Negative offsets leave transition items only twice the general spacing, so they overlap their neighbours
        val spacingDouble = view.resources.getDimensionPixelSize(R.dimen.spacing_general) * 2

        (parent.getChildViewHolder(view) as? TransitionItemViewHolder)?.also {
            // Measuring with 0 specs (UNSPECIFIED) gives the view's natural width before layout;
            // for example, a width of 200 and a spacing of 8 give left and right offsets of -92.
            view.measure(0, 0)

            outRect.left = -(view.measuredWidth - spacingDouble) / 2
            outRect.right = outRect.left
        }
    }
}
