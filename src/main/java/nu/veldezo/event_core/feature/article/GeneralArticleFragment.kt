/*
 * Displays a general article by coloring its links and share button from EventManager and passing
 * ArticleViewModel's article to a GeneralArticleObserver. The view model is taken from the parent
 * fragment's store, so sibling fragments under that parent share one instance.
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
import app.listeners.GeneralArticleObserver
import nu.veldezo.event_core.databinding.ArticleGeneralBinding

@AndroidEntryPoint
class GeneralArticleFragment : Hilt_GeneralArticleFragment() {

    val binding by viewBinding(ArticleGeneralBinding::bind)
    private val viewModel by createViewModelLazy(
        ArticleViewModel::class,
        { owner.viewModelStore },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        { (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: defaultViewModelProviderFactory }
    )

    /**
     * requireParentFragment throws when there is no parent fragment, so owner must not be read
     * before attachment; NONE means the lazy value is computed without synchronization.
     */
    private val owner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { requireParentFragment() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.articleText.setLinkTextColor(EventManager.secondaryColor)
        val shareButton = binding.shareButton
        shareButton.iconTint = EventManager.primaryColorStateList
        shareButton.setTextColor(EventManager.primaryColor)
        // Using viewLifecycleOwner rather than the fragment removes the observer once the view is
        // destroyed.
        viewModel.article.observe(viewLifecycleOwner, GeneralArticleObserver(this))
    }
}
