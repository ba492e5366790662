/*
 * Ends the current participant's GPS live tracking by telling the server to stop, with the current
 * time as passing_time. On success it finishes the local session; on error it hands the error to
 * the callback and stops. After success it refreshes the last passing and then the participant,
 * one after the other.
 */
package usecase

import app.extensions.apiCall
import app.extensions.extractData
import app.repository.GpsLiveTrackingRepository
import app.repository.LivePassingRepository
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import java.time.ZonedDateTime
import kotlinx.coroutines.coroutineScope
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.network.Status

class FinishGpsLiveTrackingSessionUseCase(
    private val passingRepository: LivePassingRepository,
    private val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    private val participantsRepository: ParticipantsRepository,
    private val profileRepository: ProfileRepository
) {
    suspend operator fun invoke(callback: (NetworkError) -> Unit) {
        // Without a profile or participant id, nothing is sent and the callback is never called.
        val participantId = profileRepository.getProfile()?.participant?.id ?: return

        val finished = apiCall {
            participantsRepository.stopGpsLiveTracking(
                participantId,
                mapOf("passing_time" to ZonedDateTime.now())
            )
        }

        when (finished.status) {
            Status.SUCCESS -> {
                gpsLiveTrackingRepository.finishSession()
            }

            Status.ERROR -> {
                // An ERROR result with a null error returns silently, with no callback.
                callback(finished.error ?: return)
                return
            }
        }

        // Refresh the last passing first, then the participant
        coroutineScope {
            passingRepository.retrieveLast().extractData()
            apiCall { participantsRepository.retrieveParticipant(participantId) }.extractData()
        }
    }
}
