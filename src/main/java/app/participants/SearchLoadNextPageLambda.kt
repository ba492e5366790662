/*
 * Requests the next page of search results when pagination has a next link, launching the call in
 * the view model's scope; otherwise nothing happens.
 */
package app.participants

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment

class SearchLoadNextPageLambda(private val fragment: SearchParticipantsFragment) : () -> Unit {
    override fun invoke() {
        val model = fragment.viewModel
        model.pagination?.links?.next?.let { url ->
            model.viewModelScope.launch { model.searchParticipantsNextPage(url) }
        }
    }
}
