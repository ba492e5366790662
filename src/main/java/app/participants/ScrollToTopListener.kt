/*
 * Shows the scroll-to-top button once the list has scrolled far enough, for either the participant
 * finder or the ranking list.
 */
package app.participants

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment
import nu.veldezo.event_core.feature.ranking.RankingListFragment

class ScrollToTopListener(
    private val kind: Int,
    private val fragment: Fragment
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // A kind of 0 expects a FindParticipantsFragment, and any other value expects a
        // RankingListFragment; a mismatched fragment throws ClassCastException at the cast.
        when(kind) {
            0 -> {
                fragment as FindParticipantsFragment
                val linearLayout = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
                // The button stays gone while S0() on the layout manager returns 2 or less, so 2
                // hides it and 3 shows it.
                fragment.binding.scrollToTopButton.visibility = if (linearLayout.S0() <= 2) View.GONE else View.VISIBLE
            }
            else ->{
                fragment as RankingListFragment
                val linearLayout = fragment.binding.recyclerView.layoutManager as LinearLayoutManager
                fragment.binding.scrollToTopButton.visibility = if (linearLayout.S0() <= 2) View.GONE else View.VISIBLE
            }
        }
    }
}
