/*
 * Shows a newsletter sign-up prompt as a bottom sheet that opens fully expanded. The description
 * names the selected event, and the skip button uses the event's primary color. Sign-up forwards
 * the click to ActionClickListener and then closes the sheet, while skip only closes it. Profile
 * results from the view model's updates go to NewsletterUpdateHandler.
 */
package nu.veldezo.event_core.feature.newsletter

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.observeValues
import app.extensions.viewBinding
import handlers.NewsletterUpdateHandler
import nu.veldezo.event_core.databinding.FragmentNewsletterBottomSheetBinding
import ui.clicks.ActionClickListener

@AndroidEntryPoint
class NewsletterBottomSheetFragment :
    Hilt_NewsletterBottomSheetFragment(R.layout.fragment_newsletter_bottom_sheet) {

    private val viewModel: NewsletterViewModel by viewModels()

    private val binding by viewBinding(FragmentNewsletterBottomSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the container's layout transitions to the container itself, so its size changes
        // don't also animate the sheet's parent views.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.description.text =
            getString(R.string.newsletter_description, EventManager.selectedEventName)

        // The click is handed on before dismiss, while the fragment is still attached.
        binding.signUpButton.setOnClickListener {
            ActionClickListener(11, this).onClick(it)
            dismiss()
        }

        binding.skipButton.apply {
            setTextColor(EventManager.primaryColor)

            setOnClickListener {
                dismiss()
            }
        }

        // Tying the observer to viewLifecycleOwner stops the handler from receiving results once
        // the sheet's view is destroyed.
        viewModel.updates.observe(viewLifecycleOwner, NewsletterUpdateHandler(this))
        viewModel.loading.observeValues(viewLifecycleOwner) { loading ->

        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.behavior.apply {
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at a
            // collapsed height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }
}
