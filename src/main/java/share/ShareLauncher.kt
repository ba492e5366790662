package share

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import actions.ArticleActions
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.eventapp.EventApplication

/** Starts the share chooser for an action on an article (ClickRouter 1). */
object ShareLauncher {
    /** The article is read from the articles kept on the device (its screen keeps the one it shows); its title and page are shared. */
    @JvmStatic
    fun launch(activity: FragmentActivity, action: ArticleActions) {
        when (action) {
            is ArticleActions.ShareArticle -> {
                val articles = (activity.application as EventApplication).component.articleRepositoryProvider.get().articleDao
                val data = articles.getArticle(action.articleId)
                data.observe(activity, object : Observer<Article?> {
                    override fun onChanged(value: Article?) {
                        val article = value ?: return
                        data.removeObserver(this)
                        val text = listOfNotNull(article.title, article.url).joinToString("\n")
                        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                        activity.startActivity(Intent.createChooser(send, article.title))
                    }
                })
            }
        }
    }
}
