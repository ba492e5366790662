/*
 * Hides the keyboard on every item click, even for non-Participant items, then navigates to a
 * clicked participant by id through the fragment's navigation helper.
 */
package app.participants

import app.ui.extensions.navigateSafely
import app.ui.extensions.hideKeyboard
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchItemClickLambda(private val fragment: SearchParticipantsFragment) : (Any) -> Unit {
    override fun invoke(item: Any) {
        fragment.hideKeyboard(fragment.binding.searchBar.windowToken)

        (item as? Participant)?.let {
            fragment.navigationHelper.value.navigateSafely(it.id())
        }
    }
}
