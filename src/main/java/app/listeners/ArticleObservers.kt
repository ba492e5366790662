package app.listeners

import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.ui.extensions.setHtmlText
import coil.load
import nu.veldezo.event_core.data.model.Article
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment
import nu.veldezo.event_core.feature.article.GeneralArticleFragment

/** Fills an article's title, image and HTML text (both article layouts have them). */
private fun show(article: Article, title: TextView, image: ImageView, text: TextView) {
    title.text = article.title
    image.isVisible = article.imageUrl != null
    article.imageUrl?.let { image.load(it) }
    text.setHtmlText(article.description.orEmpty())
}

/** A featured article: its button opens the article's page (ClickRouter 0). */
class FeaturedArticleObserver(private val fragment: FeaturedArticleFragment) : Observer<Article?> {
    override fun onChanged(value: Article?) {
        val article = value ?: return
        val binding = fragment.binding
        show(article, binding.title, binding.image, binding.articleText)
        binding.shareButton.isVisible = article.url != null
        binding.shareButton.setOnClickListener(ClickRouter(fragment, 0, article))
    }
}

/** A general article: its button shares the article (ClickRouter 1): title and page. */
class GeneralArticleObserver(private val fragment: GeneralArticleFragment) : Observer<Article?> {
    override fun onChanged(value: Article?) {
        val article = value ?: return
        val binding = fragment.binding
        show(article, binding.title, binding.image, binding.articleText)
        binding.shareButton.setOnClickListener(ClickRouter(article, fragment))
    }
}
