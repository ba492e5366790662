/*
 * Pauses the local GPS live-tracking session, then reports GPS as disabled for the passing time;
 * coroutineScope makes invoke wait until that launched report finishes.
 */
package usecase

import app.repository.GpsLiveTrackingRepository
import app.repository.ParticipantsRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class DisableGpsUseCase(
    private val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    private val participantsRepository: ParticipantsRepository
) {
    suspend operator fun invoke(passingTime: Long) {
        gpsLiveTrackingRepository.pauseSession()

        coroutineScope {
            launch { participantsRepository.sendGpsEnabled(passingTime, false) }
        }
    }
}
