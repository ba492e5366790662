/*
 * Shows the saved events in a list that can be swiped to refresh. Each resume and each pull calls
 * the repository to refresh the first page, and reaching the end of the list loads the next page;
 * both store the returned pagination on the view model so the next page request can continue from
 * it. The list, loading flag and event count come from observing the view model. An event on the
 * activity-shared main view model triggers navigation to branding.
 */
package nu.veldezo.event_core.feature.saved_events

import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import ic.EventsAdapter
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.main.MainViewModel
import app.ui.binding.FragmentSavedEventsBinding
import app.ui.extensions.lazyNavController
import app.extensions.viewBinding

@AndroidEntryPoint
class SavedEventsFragment : Hilt_SavedEventsFragment(R.layout.fragment_saved_events) {
    private val viewModel: SavedEventsViewModel by viewModels()
    /**
     * Scoped to the activity, so its event is shared with other screens and not only this
     * fragment.
     */
    private val mainViewModel: MainViewModel by activityViewModels()
    private val binding by viewBinding(FragmentSavedEventsBinding::bind)
    private val navigationHelper by lazyNavController()
    /**
     * Assigned in onViewCreated before the events observer is registered, because onEventsChanged
     * writes into it.
     */
    private lateinit var eventsAdapter: EventsAdapter

    /**
     * Reloads on every resume, so returning to this screen refreshes the list.
     */
    override fun onResume() {
        super.onResume()

        // Start events loading
        reloadEvents()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Setup empty state
        layoutInflater.inflate(R.layout.saved_events_empty, binding.emptyStateImageContainer, true)

        binding.emptyStateButton.setOnClickListener { openEventsDiscover() }

        // Setup swipe to refresh loading
        binding.swipeRefresh.apply {
            setColorSchemeColors(f_2.E(R.attr.colorPrimary, this))

            setOnRefreshListener {
                reloadEvents()
            }
        }

        eventsAdapter = EventsAdapter(
            simpleMode = true,
            onFavouriteClick = { event, _ ->
                viewModel.viewModelScope.launch {
                    // Sends the negated flag, so an event with isFavourite true is set to false,
                    // and the reverse.
                    viewModel.eventRepository.setFavourite(event, !event.isFavourite)
                }
            },
            onEventClick = {
                val directions = SavedEventsFragmentDirections
                    .actionEventCategories(
                        brandingUrl = it.event.brandingUrl,
                        eventUid = it.event.id,
                        eventName = it.event.name
                    )

                navigationHelper.navigate(directions)
            },
            onLoadMore = { loadMoreEvents() }
        )

        binding.recycler.adapter = eventsAdapter

        // These observers are registered after the adapter exists, so their callbacks can update
        // it.
        mainViewModel.event.observe(viewLifecycleOwner, ::onBrandingLoaded)
        viewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.currentPageState.observe(viewLifecycleOwner, ::onEventsAmountChnaged)
        viewModel.events.observe(viewLifecycleOwner, ::onEventsChanged)
    }

    /**
     * Replaces pagination with that of the refreshed first page; if the result has no data, the
     * old pagination stays.
     */
    private fun reloadEvents() {
        val model = viewModel
        model.viewModelScope.launch {
            model.eventRepository.refreshFavouriteEvents().data?.let { model.pagination = it.pagination }
        }
    }

    private fun loadMoreEvents() {
        val model = viewModel
        model.viewModelScope.launch {
            // Continues from the stored pagination; a null result or null data leaves it
            // unchanged.
            model.eventRepository.loadMoreFavouriteEvents(model.pagination)?.data?.let { model.pagination = it.pagination }
        }
    }

    private fun onBrandingLoaded(event: Event?) {
        event?.brandingUrl?.let { brandingUrl ->
            val directions = SavedEventsFragmentDirections.actionBranding(brandingUrl)
            // Pops the back stack down to the main graph but keeps it (inclusive false) before
            // opening branding.
            navigationHelper.navigate(directions, NavOptions.Builder().setPopUpTo(R.id.mainNavGraph, false).build())
        }
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // A null value counts as not loading.
        binding.swipeRefresh.isRefreshing = isLoading == true
    }

    private fun onEventsChanged(items: List<Event>?) {
        eventsAdapter.data = items ?: emptyList()
        // The list is hidden when the items are null or empty.
        binding.recycler.isVisible = !items.isNullOrEmpty()
    }

    private fun onEventsAmountChnaged(amount: Int?) {
        // A null amount becomes 0, which is used both to choose the plural form and as the shown
        // number; for example, 1 picks the singular form and displays 1.
        binding.eventsAmount.text = resources.getQuantityString(
            R.plurals.events_amount,
            amount ?: 0,
            amount ?: 0
        )
    }

    private fun openEventsDiscover() {
        findNavController().navigate(SavedEventsFragmentDirections.actionEventsDiscover())
    }
}
