/*
 * Shows a pull-to-refresh list of events with a row of filter presets above it, with all state
 * coming from EventsListViewModel. The fragment logs analytics, attaches one adapter to each
 * recycler view, and pushes each LiveData update from the view model into the matching adapter.
 * Preset taps and pull-to-refresh both go through vm.selectPreset, and the events adapter calls
 * vm.loadNextPage when it asks for more items.
 */
package nu.veldezo.event_core.feature.events_list

import analytics.AnalyticsEvent
import analytics.AnalyticsData as EventParam
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.eventfilter.ui.SpacingItemDecoration as EventSpacingItemDecoration
import eventfilter.FilterPresetsAdapter
import events.ActionEventsListToEvent
import events.EventsAdapter
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.databinding.FragmentEventsListBinding
import app.extensions.viewBinding

@AndroidEntryPoint
class EventsListFragment : Hilt_EventsListFragment(R.layout.fragment_events_list) {

    private val vm by viewModels<EventsListViewModel>()
    private val navController by lazyNavController()

    /**
     * The block runs with the binding as receiver and sets both recycler adapters to null.
     */
    private val binding by viewBinding(FragmentEventsListBinding::bind) {
        filterPresets.adapter = null
        recycler.adapter = null
    }

    /**
     * The adapter is built once per fragment instance rather than per view; a click logs the event
     * id and then navigates to that event's screen.
     */
    private val eventsAdapter = EventsAdapter(
        showMyEvents = false,
        onClick = { event ->
            vm.analytics.tracker.log(
                AnalyticsEvent("event_overview_click_event", EventParam.EventName(event.id))
            )
            navController.navigateSafely(ActionEventsListToEvent(event.id))
        },
        null,
        onLoadNextPage = { vm.loadNextPage() },
    )

    private val filterPresetsAdapter = FilterPresetsAdapter(
        onClick = { vm.selectPreset(it) },
    )

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.analytics.tracker.log(AnalyticsEvent("event_overview_view", EventParam.None))

        binding.swipeRefresh.apply {
            setColorSchemeColors(f_2.E(R.attr.colorPrimary, this))
            // Reloads the events of the currently selected preset
            setOnRefreshListener { vm.selectedPreset.value?.let { vm.selectPreset(it) } }
        }

        binding.filterPresets.apply {
            addItemDecoration(EventSpacingItemDecoration())
            adapter = filterPresetsAdapter
        }

        binding.recycler.adapter = eventsAdapter

        // Observing with viewLifecycleOwner ties each observer to the view, so a recreated view
        // does not leave earlier observers behind.
        vm.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.swipeRefresh.isRefreshing = loading
        }

        vm.presetItems.observe(viewLifecycleOwner) { presets ->
            filterPresetsAdapter.submitList(presets)
        }

        // Each emission replaces the whole list; appended pages arrive here as one longer list.
        vm.eventItems.observe(viewLifecycleOwner) { events ->
            eventsAdapter.submitList(events)
        }
    }
}
