package app.repository

import nu.veldezo.event_core.data.model.EventSettings
import kotlin.coroutines.Continuation

/**
 * The anonymous settings update ([anonymousSettingsUpdateCoroutine]) as a call to hand to apiCall:
 * [settings] sent for the selected event. The continuation argument is the caller's (unused).
 */
class AnonymousSettingsUpdateCoroutine(
    private val repository: SettingsRepository,
    private val settings: Map<String, Boolean>,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend () -> EventSettings {
    override suspend fun invoke(): EventSettings = repository.anonymousSettingsUpdateCoroutine(settings)
}
