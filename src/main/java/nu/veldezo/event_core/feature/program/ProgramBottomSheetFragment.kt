/*
 * Shows the event's races in a bottom sheet dialog. When the view is created, it sends a
 * program_view analytics event, attaches the race adapter and observes the view model's races,
 * hiding the loader on each emission. Tapping a race navigates to the timetable with that race's
 * id. The dialog is configured so that hiding the sheet never stops in the collapsed state.
 */
package nu.veldezo.event_core.feature.program

import analytics.AnalyticsEvent
import analytics.AnalyticsParams as AnalyticsParameters
import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.databinding.FragmentProgramBottomSheetBinding
import program.ProgramRacesAdapter
import program.ProgramToTimetableAction
import app.extensions.viewBinding

@AndroidEntryPoint
class ProgramBottomSheetFragment : Hilt_ProgramBottomSheetFragment(R.layout.fragment_program_bottom_sheet) {

    /**
     * The trailing block sets the recycler's adapter to null, unhooking the fragment-held adapter
     * from that recycler.
     */
    val binding by viewBinding(FragmentProgramBottomSheetBinding::bind) { raceRecycler.adapter = null }
    private val viewModel: ProgramViewModel by viewModels()
    private val navController by lazyNavController()

    /**
     * Built once per fragment instance rather than per view, so the same adapter is reused if the
     * view is recreated.
     */
    val adapter = ProgramRacesAdapter(this) {
        navController.navigateSafely(ProgramToTimetableAction(it.id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.analytics.sender.send(
            AnalyticsEvent("program_view", AnalyticsParameters.Default())
        )

        // Requires the container to have a LayoutTransition; only the container's own children
        // animate, not its ancestors.
        container.layoutTransition.setAnimateParentHierarchy(false)
        loader.indeterminateTintList = EventManager.primaryColorStateList

        raceRecycler.adapter = adapter

        // Bound to the view lifecycle, so updates stop with the view; an empty list still hides
        // the loader.
        viewModel.races.observe(viewLifecycleOwner) { races ->
            loader.isVisible = false
            adapter.submitList(races)
        }
    }

    /**
     * Hiding the sheet skips the collapsed state
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException unless the base dialog is a BottomSheetDialog.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.behavior.skipCollapsed = true

        return dialog
    }
}
