/*
 * Shows the event filter list in a bottom sheet that opens fully expanded. Row edits, the reset
 * button and the confirm button all go to the view model's EventFilterRepository. Three LiveData
 * streams from the view model drive the view: filters refreshes the list and enables reset,
 * resultEvents sets the confirm label, and flow toggles the loader.
 */
package nu.veldezo.event_core.feature.events_filter_map.filter

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import app.bridge.AppConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import eventfilter.EventFilterAdapter
import javax.inject.Inject
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentEventFilterBinding
import viewbinding.viewBinding

@AndroidEntryPoint class EventFilterBottomSheetFragment :
    Hilt_EventFilterBottomSheetFragment(R.layout.fragment_event_filter) {

    private val binding by viewBinding(FragmentEventFilterBinding::bind)
    private val viewModel by viewModels<EventFilterViewModel>()
    private val navController by lazyNavController()

    @Inject
    lateinit var configBridge: AppConfigBridge
    private lateinit var adapter: EventFilterAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar's layout transitions animate only the toolbar itself and not its parent
        // views.
        binding.toolbar.layoutTransition.setAnimateParentHierarchy(false)

        // set loader tint color
        binding.loader.indeterminateTintList =
            EventManager.getPrimaryColorStateList()

        binding.reset.setOnClickListener {
            viewModel.eventFilterRepository.resetFilters()
        }

        binding.buttonConfirm.setOnClickListener {
            viewModel.eventFilterRepository.applyFilters()
        }

        // getSports() runs before prepare(), because also receives its result. Tapping a sport
        // sets the sport id, and every other filter change goes to the repository's edit.
        adapter = EventFilterAdapter(
            childFragmentManager,
            configBridge.getSports().also { configBridge.prepare() },
            useModalBottomSheet = true,
            sportItemCallback = {
                viewModel.eventFilterRepository.setSportId(it.id)
            },
            filterCallback = viewModel.eventFilterRepository::edit,
        )

        binding.recycler.adapter = adapter

        viewModel.resultEvents.observe(viewLifecycleOwner) { events ->
            binding.buttonConfirm.setText(
                when {
                    // if we have got results, update the set filters button text
                    events != null -> getString(
                        R.string.filter_confirm,
                        events.size.toString(),
                    )
                    // waiting for result
                    else -> getString(R.string.button_loading)
                },
            )
        }

        // The adapter must be assigned before this observer is registered, because the observer
        // writes adapter.value and would otherwise touch an uninitialised lateinit field.
        viewModel.filters.observe(viewLifecycleOwner) { filters ->
            // set filter state flag
            binding.reset.isEnabled = filters.isAnyFilterSet

            // update the filter view
            adapter.value = filters
        }

        // Only true shows the loader, and both false and null hide it.
        viewModel.flow.observe(viewLifecycleOwner) { flow ->
            binding.loader.isVisible = flow == true
        }
    }

    /**
     * The sheet opens fully expanded. With skipCollapsed set, dragging it down dismisses it
     * instead of stopping at the collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            this.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            this.behavior.skipCollapsed = true
        }
}
