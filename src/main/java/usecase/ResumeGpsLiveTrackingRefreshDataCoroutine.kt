package usecase

import app.extensions.extractData
import kotlinx.coroutines.coroutineScope

/**
 * Refresh the live tracking passing
 */
internal suspend fun ResumeGpsLiveTrackingSessionUseCase.refreshData() {
    // The result is discarded; coroutineScope waits for the fetch before returning.
    coroutineScope {
        // Retrieve last passing from network
        passingRepository.retrieveLast().extractData()
    }
}
