/*
 * Clears repository caches in one of two sets, chosen by a logout flag, then runs a caller's
 * callback. Each clear is awaited in turn, so onFinished runs only after every listed clear
 * returns; if one throws, the rest and the callback are skipped.
 */
package usecase

import app.repository.ContactRepository
import app.repository.NotificationsRepository
import app.repository.ParticipantsRepository
import app.repository.ProfileRepository
import app.repository.RaceRepository
import app.repository.RankingRepository
import app.repository.SponsorRepository
import app.repository.TimelineRepository

class ClearCacheUseCase(
    private val profileRepository: ProfileRepository,
    private val timelineRepository: TimelineRepository,
    private val raceRepository: RaceRepository,
    private val participantsRepository: ParticipantsRepository,
    private val rankingRepository: RankingRepository,
    private val notificationsRepository: NotificationsRepository,
    private val contactRepository: ContactRepository,
    private val sponsorRepository: SponsorRepository
) {
    /**
     * True clears only the logout set and false only the event-switch set; the default callback
     * does nothing.
     */
    suspend operator fun invoke(logout: Boolean, onFinished: suspend () -> Unit = {}) {
        if (logout) {
            clearCacheLogout(onFinished)
        } else {
            clearCacheEventSwitch(onFinished)
        }
    }

    /**
     * Clears every injected cache except the profile, so the profile cache survives an event
     * switch.
     */
    suspend fun clearCacheEventSwitch(onFinished: suspend () -> Unit) {
        timelineRepository.clearCache()
        raceRepository.clearCache()
        participantsRepository.clearCache()
        rankingRepository.clearCache()
        notificationsRepository.clearNotificationsCache()
        contactRepository.clearCache()
        sponsorRepository.clearCache()
        onFinished()
    }

    /**
     * Race, ranking, contact and sponsor caches are left as they are here.
     */
    suspend fun clearCacheLogout(onFinished: suspend () -> Unit) {
        profileRepository.clearCache()
        timelineRepository.clearCache()
        participantsRepository.clearCache()
        notificationsRepository.clearNotificationsCache()
        onFinished()
    }
}
