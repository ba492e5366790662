/*
 * Pauses the current participant's GPS live tracking by sending a pause to the server, with the
 * current time as passing_time. On success it pauses the local session; on error it passes the
 * error to the callback and returns. After success it refreshes the last passing and the
 * participant's current event in parallel, and invoke waits for both to finish.
 */
package usecase

import app.extensions.apiCall
import app.repository.GpsLiveTrackingRepository
import app.repository.LivePassingRepository
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.network.Status

class PauseGpsLiveTrackingSessionUseCase(
    internal val passingRepository: LivePassingRepository,
    private val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    private val participantsRepository: ParticipantsRepository,
    private val profileRepository: ProfileRepository
) {
    suspend operator fun invoke(callback: (NetworkError) -> Unit) {
        // Without a profile or participant id, invoke returns with no request and no callback.
        val participantId = profileRepository.getProfile()?.participant?.id ?: return

        val finished = apiCall {
            participantsRepository.pauseGpsLiveTracking(
                participantId,
                mapOf("passing_time" to ZonedDateTime.now())
            )
        }

        when (finished.status) {
            Status.SUCCESS -> {
                gpsLiveTrackingRepository.pauseSession()
            }

            Status.ERROR -> {
                callback(finished.error ?: return)
                return
            }
        }

        coroutineScope { refreshDataAfterPause() }
    }

    /**
     * Declared on CoroutineScope, so both launches are children of the caller's coroutineScope and
     * are awaited by it.
     */
    private suspend fun CoroutineScope.refreshDataAfterPause() {
        launch { passingRepository.retrieveLast() }
        launch { participantsRepository.retrieveParticipantCurrentEvent() }
    }
}
