/*
 * Shows an article as a draggable, fully expanded bottom-sheet dialog backed by ArticleViewModel.
 * The view observes two streams from that model through the view lifecycle owner, so observers
 * stop when the view is destroyed, not the fragment. The loader stays visible while the article is
 * null. The content container appears only once the derived description is non-empty.
 */
package nu.veldezo.event_core.feature.article

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.observeNonNull
import app.extensions.viewBinding
import app.ui.binding.FragmentArticleBottomSheetBinding

@AndroidEntryPoint
class ArticleBottomSheetFragment : Hilt_ArticleBottomSheetFragment(R.layout.fragment_article_bottom_sheet) {

    private val binding by viewBinding(FragmentArticleBottomSheetBinding::bind)

    private val viewModel: ArticleViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops container size changes from also animating the bottom sheet's parent hierarchy.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.loader.indeterminateTintList = EventManager.primaryColorStateList

        // The model maps a missing article to an empty string, so the container stays hidden both
        // before loading and for an article without a description.
        viewModel.description.observeNonNull(viewLifecycleOwner) {
            binding.container.isVisible = it.isNotEmpty()
        }

        // If the article later becomes null again, the loader reappears.
        viewModel.article.observe(viewLifecycleOwner) { article ->
            binding.loader.isVisible = article == null
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also { dialog ->
            dialog.behavior.isDraggable = true
            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
}
