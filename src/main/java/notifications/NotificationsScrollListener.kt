package notifications

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.feature.notifications.NotificationsFragment

/**
 * Asks the inbox's adapter for the next page when the last row comes into view while the
 * fragment's view is there.
 */
class NotificationsScrollListener(private val fragment: NotificationsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (fragment.view == null) return
        val adapter = recyclerView.adapter as? NotificationsAdapter ?: return
        val last = (recyclerView.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: return
        if (last == adapter.itemCount - 1) adapter.onLoadMore()
    }
}
