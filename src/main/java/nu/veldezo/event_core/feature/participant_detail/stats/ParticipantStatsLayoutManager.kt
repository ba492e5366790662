package nu.veldezo.event_core.feature.participant_detail.stats

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * A [FlexboxLayoutManager] that divides the items into [spanCount] columns.
 */
class ParticipantStatsLayoutManager(
    context: Context,
    private val spanCount: Int
) : FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP) {

    /**
     * spanCount must be non-zero. With spanCount 3, positions 0, 3 and 6 start a new row, so each
     * row holds three items.
     */
    override fun getFlexItemAt(position: Int): View {
        val view = super.getFlexItemAt(position)

        (view.layoutParams as FlexboxLayoutManager.LayoutParams).apply {
            // Force a line break every [spanCount] items
            isWrapBefore = position % spanCount == 0
        }

        return view
    }

}
