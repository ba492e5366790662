/*
 * Shows a featured article: it tints the article links and share button with EventManager's
 * colors, then hands the article from ArticleViewModel to a FeaturedArticleObserver built around
 * this fragment. The view model lives in the parent fragment's store, so this fragment must be
 * hosted inside another fragment.
 */
package nu.veldezo.event_core.feature.article

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.viewBinding
import kotlin.LazyThreadSafetyMode
import app.listeners.FeaturedArticleObserver
import nu.veldezo.event_core.databinding.ArticleFeaturedBinding

@AndroidEntryPoint
class FeaturedArticleFragment : Hilt_FeaturedArticleFragment() {

    val binding by viewBinding(ArticleFeaturedBinding::bind)
    /**
     * Extras and factory come from the parent when it provides defaults; otherwise the factory
     * falls back to this fragment's own.
     */
    private val viewModel by createViewModelLazy(
        ArticleViewModel::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.articleText.setLinkTextColor(EventManager.secondaryColor)
        val shareButton = binding.shareButton
        shareButton.iconTint = EventManager.primaryColorStateList
        shareButton.setTextColor(EventManager.primaryColor)

        // Tying the observer to viewLifecycleOwner detaches it when the view is destroyed.
        viewModel.article.observe(viewLifecycleOwner, FeaturedArticleObserver(this))

    }
}
