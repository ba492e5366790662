/*
 * Fetches one article of the selected event and caches it.
 */
package app.repository

import app.event.EventManager

class RetrieveArticleSuspend(
    private val repository: ArticleRepository,
    private val articleId: Long,
) {
    /**
     * Returns the article after inserting it into the DAO.
     */
    suspend operator fun invoke() = repository.articleService
        .getArticle(articleId, eventId = EventManager.selectedEventId)
        .also { repository.articleDao.insert(it) }
}
