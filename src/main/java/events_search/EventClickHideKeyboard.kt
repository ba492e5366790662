/*
 * When an event is tapped in search, hides the soft keyboard tied to the search bar's window, then
 * navigates to that event's detail bottom sheet by its id.
 */
package events_search

import extensions.hideKeyboard
import extensions.navigateSafely
import app.navigation.directions.ActionGlobalEventDetailBottomSheetFragment
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment

class EventClickHideKeyboard(private val fragment: SearchEventsFragment) : (Event) -> Unit {
    override fun invoke(event: Event) {
        hideKeyboard(fragment, fragment.binding.searchBar.windowToken)
        fragment.lazyDelegate.navigateSafely(
            ActionGlobalEventDetailBottomSheetFragment(
                event.id
            )
        )
    }
}
