package usecase

import app.extensions.extractData
import kotlinx.coroutines.coroutineScope

/**
 * Refresh the live tracking passing
 */
internal suspend fun PauseGpsLiveTrackingSessionUseCase.refreshData() {
    // The extracted result is discarded, so only the call's side effects matter.
    coroutineScope {
        // Retrieve last passing from network
        passingRepository.retrieveLast().extractData()
    }
}
