/*
 * Shows one shortcut's title and HTML text in a bottom sheet that always opens fully expanded. The
 * fragment observes ShortcutViewModel's shortcut LiveData. While that value is null, a loader is
 * shown. Once a shortcut arrives, the loader is hidden and the container with the title and the
 * tappable-link text is shown. The action button closes the sheet. The share button passes the
 * shortcut currently held by the view model to onShareAction.
 */
package nu.veldezo.event_core.feature.shortcut

import android.app.Dialog
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.observeAndRemove
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.FragmentShortcutDetailBottomSheetBinding

@AndroidEntryPoint
class ShortcutDetailBottomSheetFragment : Hilt_ShortcutDetailBottomSheetFragment(R.layout.fragment_shortcut_detail_bottom_sheet) {

    private val binding: FragmentShortcutDetailBottomSheetBinding by viewBinding(FragmentShortcutDetailBottomSheetBinding::bind)
    private val viewModel: ShortcutViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops the container's layout transition from also animating its parent layouts, so the
        // switch from loader to content does not animate the sheet around it.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.text.setLinkTextColor(EventManager.secondaryColor)

        binding.actionButton.setOnClickListener {
            dismiss()
        }

        binding.shareButton.apply {
            iconTint = EventManager.buttonColorStateList
            setTextColor(EventManager.buttonColorStateList)

            setOnClickListener {
                onShareAction(viewModel.shortcut.value)
            }
        }

        binding.loader.indeterminateTintList = EventManager.primaryColorStateList

        // This gives a provisional title before the shortcut loads; once the shortcut arrives, its
        // own title overwrites this one.
        viewModel.title.observeAndRemove(viewLifecycleOwner) { title ->
            binding.title.text = title
        }

        viewModel.shortcut.observe(viewLifecycleOwner) { shortcut ->
            if (shortcut != null) {
                binding.loader.isVisible = false
                binding.container.isVisible = true

                binding.title.text = shortcut.title

                // HTML parsing turns plain newlines into spaces, so each one becomes a break
                // first. For example, "A\nB" becomes "A<br>B" and shows on two lines.
                binding.text.text = HtmlCompat.fromHtml(shortcut.text.replace("\n", "<br>"), HtmlCompat.FROM_HTML_MODE_LEGACY)
                // Without this movement method, links in the parsed text render but do not respond
                // to taps.
                binding.text.movementMethod = LinkMovementMethod.getInstance()

            } else {
                binding.loader.isVisible = true
                binding.container.isVisible = false
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // With skipCollapsed, dragging the sheet down dismisses it instead of stopping at peek
        // height.
        dialog.behavior.skipCollapsed = true
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }
}
