/*
 * Toggles the scroll-to-top button on scroll for one of three list screens, chosen by kind.
 */
package app.participants

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment
import nu.veldezo.event_core.feature.timeline.TimelineFragment

class SearchScrollToTopListener(
    private val kind: Int,
    private val fragment: Fragment
) : View.OnScrollChangeListener{
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // A kind of 0 expects SearchParticipantsFragment, 1 expects SearchRankingFragment, and any
        // other value expects TimelineFragment; any other fragment type throws ClassCastException
        // at the cast.
        when(kind) {
            0 -> {
                fragment as SearchParticipantsFragment
                // The layout manager must be a LinearLayoutManager, or this cast throws as well.
                val linearLayoutManager = fragment.binding.recyclerView.layoutManager as LinearLayoutManager

                // The button is hidden while S0() returns at most 2 and visible from 3 upward; the
                // same threshold applies in every branch.
                fragment.binding.scrollToTopButton.visibility = if (linearLayoutManager.S0() <= 2) View.GONE else View.VISIBLE
            }
            1 -> {
                fragment as SearchRankingFragment
                val linearLayoutManager = fragment.binding.recyclerView.layoutManager as LinearLayoutManager

                fragment.binding.scrollToTopButton.visibility = if (linearLayoutManager.S0() <= 2) View.GONE else View.VISIBLE
            }
            else -> {
                fragment as TimelineFragment
                val linearLayoutManager = fragment.binding.recyclerView.layoutManager as LinearLayoutManager

                fragment.binding.scrollToTopButton.visibility = if (linearLayoutManager.S0() <= 2) View.GONE else View.VISIBLE
            }
        }
    }
}
