/*
 * Writes every new query text into the view model's searchQuery value holder.
 */
package app.participants

import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchQueryCallback(private val fragment: SearchParticipantsFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        fragment.viewModel.searchQuery.value = it
    }
}
