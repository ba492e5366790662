/*
 * Feeds the followed participants into the sheet's list, treating a null list as empty.
 */
package app.eventdetail

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.participants.ParticipantsAdapter
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment

/** The participants the user follows at the event; the section hides when there are none. */
class ParticipantsObserver(private val fragment: EventDetailBottomSheetFragment) : Observer<List<Participant>?> {
    override fun onChanged(value: List<Participant>?) {
        val binding = fragment.views ?: return
        val following = value.orEmpty()
        (binding.followingRecycler.adapter as? ParticipantsAdapter)?.submitParticipants(following)
        // The title and the list show or hide together, so an empty or null list leaves neither
        // visible.
        binding.followingTitle.isVisible = following.isNotEmpty()
        binding.followingRecycler.isVisible = following.isNotEmpty()
    }
}
