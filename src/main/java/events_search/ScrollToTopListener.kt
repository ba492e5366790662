/*
 * Shows the scroll-to-top button once the first visible row is at index 2 or later, and hides it
 * otherwise.
 */
package events_search

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class ScrollToTopListener(private val fragment: SearchEventsFragment) : View.OnScrollChangeListener {
    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Throws ClassCastException unless the recycler uses a LinearLayoutManager.
        val manager = fragment.binding.recycler.layoutManager as LinearLayoutManager
        fragment.binding.scrollToTopButton.visibility = if (manager.findFirstVisibleItemPosition() > 1) View.VISIBLE else View.GONE
    }
}
