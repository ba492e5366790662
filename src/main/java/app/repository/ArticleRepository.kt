/*
 * Bundles the article service and DAO that RetrieveArticleSuspend uses.
 */
package app.repository

import app.database.ArticleDao
import app.service.ArticleService

class ArticleRepository(
    val articleService: ArticleService,
    val articleDao: ArticleDao
)
