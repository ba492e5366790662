package selfie.action.ui

import app.extensions.apiCall
import app.extensions.extractData
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel

/**
 * Deletes the selfie and sets completedState when the call returns data
 */
suspend fun SelfieActionViewModel.deleteSelfie(selfieId: Long) {
    when (val res = extractData(apiCall(repository.deleteSelfie(selfieId)))) {
        // A null result leaves completedState untouched, and no error is reported from here.
        null -> {}
        else -> {
            completedState.value = true
        }
    }
}
