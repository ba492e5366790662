/*
 * Fetches from the notification service by a full URL, sending no event id.
 */
package app.repository

class RetrieveWithUrlSuspend(
    private val repository: NotificationsRepository,
    private val url: String
) {
    suspend operator fun invoke() = repository.notificationService.getByUrl(url)
}
