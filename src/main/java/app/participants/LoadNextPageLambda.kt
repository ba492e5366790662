/*
 * Loads the next page of participants when pagination holds a next link; with no pagination or no
 * next link it does nothing.
 */
package app.participants

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment

class LoadNextPageLambda(private val fragment: FindParticipantsFragment) : () -> Unit {
    override fun invoke() {

        val model = fragment.participantsViewModel
        model.pagination?.links?.next?.let { url ->
            model.viewModelScope.launch { model.nextPage(url) }
        }
    }
}
