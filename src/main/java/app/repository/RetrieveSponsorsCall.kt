package app.repository

import nu.veldezo.event_core.data.model.SponsorCategory

/** [retrieve] as a call object (sponsor/SponsorRetrieveCoroutine.kt runs it through apiCall). */
class RetrieveSponsorsContinuation(private val repository: SponsorRepository) {
    suspend operator fun invoke(): List<SponsorCategory> = repository.retrieve()
}
