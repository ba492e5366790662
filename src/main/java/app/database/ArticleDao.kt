package app.database

import androidx.lifecycle.LiveData
import nu.veldezo.event_core.data.model.Article

/** Room DAO for the `article` table (implementation: [ArticleDao_Impl]). */
interface ArticleDao {
    fun getArticle(id: Long): LiveData<Article?>

    suspend fun insert(article: Article)
}
