/*
 * Shows contact details for the selected event in a bottom sheet dialog. When the view is created
 * it logs a "contact_view" analytics event and tints the links, icons and loader with EventManager
 * colours. It then hands the view model's contact LiveData to ContactInfoObserver, which is bound
 * to the view lifecycle.
 */
package nu.veldezo.event_core.feature.contact

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import contact.ContactInfoObserver
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentContactBottomSheetBinding
import app.event.EventManager
import app.extensions.viewBinding

@AndroidEntryPoint
class ContactBottomSheetFragment : Hilt_ContactBottomSheetFragment(R.layout.fragment_contact_bottom_sheet) {

    val binding by viewBinding(FragmentContactBottomSheetBinding::bind)
    val viewModel: ContactViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.tracker.analytics.trackEvent(AnalyticsEvent("contact_view", AnalyticsParams.Default()))

        // Keeps the container's layout transition from also animating its ancestor layouts, so
        // content changes animate only inside the sheet.
        binding.container.layoutTransition.setAnimateParentHierarchy(false)

        binding.text.setLinkTextColor(EventManager.secondaryColor)
        binding.imagePhone.imageTintList = EventManager.primaryColorStateList
        binding.imageEmail.imageTintList = EventManager.primaryColorStateList
        binding.loader.indeterminateTintList = EventManager.primaryColorStateList

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so
        // updates never reach a released binding.
        viewModel.contactInfo.observe(viewLifecycleOwner, ContactInfoObserver(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        (dialog as BottomSheetDialog).behavior.isDraggable = true
        return dialog
    }

}
