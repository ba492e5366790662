/*
 * Callback that ignores the event it receives and asks the view model to retrieve the events
 * again.
 */
package app.profile

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment

internal class GlobalProfileRefreshAction(val fragment: GlobalProfileFragment) : (Event?) -> Unit {
    override fun invoke(it: Event?) {
        fragment.viewModel.retrieveEvents()
    }
}
