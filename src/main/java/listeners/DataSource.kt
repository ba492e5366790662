package listeners

import app.extensions.apiCall
import app.repository.ArticleRepository
import app.repository.RetrieveArticleSuspend
import nu.veldezo.event_core.feature.article.ArticleViewModel

/** Where the article screens load their article from: the API, into the article cache. */
class DataSource(val articleRepository: ArticleRepository)

/**
 * Fetches the article into the cache, which the screen observes; the view model shows loading
 * meanwhile. A failed fetch leaves the cache as it was.
 */
suspend fun DataSource.loadArticle(viewModel: ArticleViewModel, articleId: Long) {
    viewModel.startLoading()
    apiCall { RetrieveArticleSuspend(articleRepository, articleId)() }
    viewModel.stopLoading()
}
