/*
 * Shows sponsor categories in a bottom sheet that opens fully expanded. The view model's
 * categories LiveData is handed to SponsorListObserver together with this fragment. The adapter
 * tracks a click event before opening the sponsor's URL. A screen-view event is tracked each time
 * the view is created.
 */
package nu.veldezo.event_core.feature.sponsor

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentSponsorListBottomSheetBinding
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import app.event.EventManager
import app.ui.extensions.openUrl
import sponsor.SponsorCategoryAdapter
import sponsor.SponsorListObserver
import app.extensions.viewBinding

@AndroidEntryPoint
class SponsorListBottomSheetFragment :
    Hilt_SponsorListBottomSheetFragment(R.layout.fragment_sponsor_list_bottom_sheet) {

    val binding by viewBinding(FragmentSponsorListBottomSheetBinding::bind) {
        sponsorRecycler.adapter = null
    }

    private val viewModel: SponsorViewModel by viewModels()
    /**
     * The adapter is created with the fragment, not with the view. The same instance is reattached
     * on every onViewCreated.
     */
    val adapter = SponsorCategoryAdapter { sponsor ->
        viewModel.analytics.tracker.track(
            AnalyticsEvent("partners_click_sponsor", AnalyticsParams.SponsorClick(sponsor.id, sponsor.name))
        )
        openUrl(sponsor.url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.analytics.tracker.track(AnalyticsEvent("partners_view", AnalyticsParams.Screen()))

        // This stops the layout's transition from also animating ancestor views when its children
        // change.
        binding.layout.layoutTransition.setAnimateParentHierarchy(false)
        binding.loader.indeterminateTintList = EventManager.primaryColorStateList

        binding.sponsorRecycler.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed, even while
        // the fragment itself lives on.
        viewModel.categories.observe(viewLifecycleOwner, SponsorListObserver(this))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            val dialog = it as BottomSheetDialog
            dialog.behavior.skipCollapsed = true
            // 3 is BottomSheetBehavior.STATE_EXPANDED. Together with skipCollapsed, the sheet
            // opens fully and hides rather than collapsing when dragged down.
            dialog.behavior.state = 3
        }
    }
}
