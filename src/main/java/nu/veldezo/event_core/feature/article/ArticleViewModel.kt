/*
 * Exposes one article, chosen by an id from the saved-state arguments, as a stream from the
 * repository's DAO, plus its description with null turned into an empty string. Construction reads
 * the id, builds both streams, and then starts a load through the data source.
 */
package nu.veldezo.event_core.feature.article

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import listeners.DataSource
import listeners.loadArticle
import app.repository.ArticleRepository

@HiltViewModel
class ArticleViewModel @Inject constructor(
    handle: SavedStateHandle,
    private val articleRepository: ArticleRepository,
    private val dataSource: DataSource
) : BaseViewModel() {

    /**
     * Throws IllegalArgumentException if the key is absent or holds null, so the model is never
     * built without an id.
     */
    private val articleId: Long = run {
        require(handle.contains("articleId")) {
            "Required argument \"articleId\" is missing and does not have an android:defaultValue"
        }
        handle.get<Long>("articleId")
            ?: throw IllegalArgumentException("Argument \"articleId\" of type long does not support null values")
    }

    /**
     * distinctUntilChanged stops equal consecutive rows from re-notifying observers.
     */
    val article = articleRepository.articleDao.getArticle(articleId).distinctUntilChanged()

    val description = article.map {
        it?.description ?: ""
    }

    init {
        // Runs once per model instance and is cancelled with viewModelScope when the model is
        // cleared.
        viewModelScope.launch {
            dataSource.loadArticle(this@ArticleViewModel, articleId)
        }
    }
}
