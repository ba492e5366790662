/*
 * Resumes a participant's live tracking by sending the current time as the passing time, starting
 * the GPS session on success, then refreshing the last passing.
 */
package usecase

import app.extensions.currentZonedDateTime
import app.repository.GpsLiveTrackingRepository
import app.repository.LivePassingRepository
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.data.network.Status

class ResumeGpsLiveTrackingSessionUseCase(
    internal val passingRepository: LivePassingRepository,
    private val gpsLiveTrackingRepository: GpsLiveTrackingRepository,
    private val participantsRepository: ParticipantsRepository,
    private val profileRepository: ProfileRepository,
) {
    /**
     * Returns quietly when the profile has no participant id, so onError is not called.
     */
    suspend operator fun invoke(onError: (NetworkError) -> Unit) {
        // Load logged-in user profile
        val userId =
            profileRepository.getProfile()?.participant?.id ?: return

        val passingTime = currentZonedDateTime()
        val body = mapOf("passing_time" to passingTime)
        val result = participantsRepository.resume(userId, body)

        when (result.status) {
            Status.SUCCESS -> gpsLiveTrackingRepository.startSession()
            Status.ERROR -> {
                // An error status without an error object is dropped silently, and refreshData is
                // skipped on every error.
                result.error?.let { onError(it) }
                return
            }
        }

        refreshData()
    }
}
