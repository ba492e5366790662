package profile

import androidx.core.view.isVisible
import adapter.EventAdapter
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment

/** Shows the profile's events in the global profile; the empty state when it has none. */
class ProfileEventsAction(private val fragment: GlobalProfileFragment) : (List<Event>) -> Unit {
    override fun invoke(events: List<Event>) {
        fragment.binding.refreshLayout.isRefreshing = false
        (fragment.binding.eventsRecycler.adapter as? EventAdapter)?.submitList(events)
        fragment.binding.eventsEmpty.root.isVisible = events.isEmpty()
    }
}

/** Log out is offered only while there is a profile. */
class ProfileStateAction(private val fragment: GlobalProfileFragment) : (Profile?) -> Unit {
    override fun invoke(profile: Profile?) {
        fragment.binding.logoutButton.isVisible = profile != null
    }
}
