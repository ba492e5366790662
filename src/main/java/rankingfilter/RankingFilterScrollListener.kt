package rankingfilter

import androidx.recyclerview.widget.RecyclerView
import app.extensions.hideKeyboard
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment

/** Puts the keyboard away once the user drags the filter list. */
class RankingFilterScrollListener(private val fragment: RankingFilterFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) fragment.hideKeyboard(recyclerView)
    }
}
