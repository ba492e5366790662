/*
 * Shows a bottom sheet built from the FAQ article layout, which is passed to the generated Hilt
 * base class. Once the view exists, it tints the loader with the event's primary color and stops
 * the container's layout changes from animating parent views.
 */
package nu.veldezo.event_core.feature.article.faq

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.event.EventManager
import app.extensions.NoOpAction
import app.extensions.viewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import nu.veldezo.event_core.databinding.FragmentFaqArticleBottomSheetBinding

@AndroidEntryPoint
class FaqArticleBottomSheetFragment : Hilt_FaqArticleBottomSheetFragment(R.layout.fragment_faq_article_bottom_sheet) {
    private val binding by viewBinding(FragmentFaqArticleBottomSheetBinding::bind, NoOpAction)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // layoutTransition is null unless the container enables layout change animations, and in
        // that case this line throws.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)
        binding.loader.indeterminateTintList = EventManager.primaryColorStateList

        lifecycleScope.launch { }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast needs the base dialog to be a BottomSheetDialog; any other type throws
        // ClassCastException.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.isDraggable = true
        return dialog
    }
}
