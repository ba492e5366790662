/*
 * Runs the event search screen. Text typed in the search bar goes into the view model's query, and
 * the results come back through its events LiveData to the adapter. Its loading state drives the
 * swipe-refresh spinner. Event updates from the activity-wide MainViewModel replace the matching
 * row by slug. Tapping a row or opening its details both navigate to the event page by slug.
 */
package nu.veldezo.event_core.feature.events_search

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.extensions.bindTextChanged
import viewbinding.viewBinding
import app.ui.adapter.SearchEventsAdapter
import app.ui.extensions.hideKeyboard
import app.ui.extensions.lazyNavController
import app.viewmodel.LoadingState
import events_search.LoadMoreListener
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentSearchEventsBinding
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragmentDirections
import nu.veldezo.event_core.feature.main.MainViewModel

@AndroidEntryPoint
class SearchEventsFragment :
    Hilt_SearchEventsFragment(R.layout.fragment_search_events) {

    val viewModel by viewModels<SearchEventsViewModel>()

    val mainViewModel by activityViewModels<MainViewModel>()

    var adapter: SearchEventsAdapter? = null

    val lazyDelegate = lazyNavController()

    /**
     * The block passed here sets both the recycler's adapter and the field to null. onViewCreated
     * builds a fresh adapter each time.
     */
    val binding by viewBinding(FragmentSearchEventsBinding::bind) {
        it.recycler.adapter = null
        adapter = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.back.setOnClickListener { lazyDelegate.value.navigateUp() }

        binding.scrollToTopButton.setOnClickListener {
            binding.recycler.smoothScrollToPosition(0)
        }

        // Focusing the input and forcing the soft keyboard open lets the user type as soon as the
        // screen appears.
        binding.searchBarInput.apply {
            bindTextChanged { query -> viewModel.queryLiveData.value = query }
            requestFocus()

            val imm =
                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }

        // A pull-to-refresh reloads the full event list through loadEvents, whatever query is
        // currently typed.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadEvents()
        }

        // Both callbacks navigate to the same slug destination; only the row click hides the
        // keyboard first.
        adapter = SearchEventsAdapter(
            showRegisteredBadge = true,
            clickListener = {
                requireView().hideKeyboard()
                lazyDelegate.value
                    .navigate(EventsOverviewFragmentDirections.toEventSlugFragment(it.slug))
            },
            openDetails = {
                lazyDelegate.value
                    .navigate(EventsOverviewFragmentDirections.toEventSlugFragment(it.slug))
            },
            loadMoreListener = LoadMoreListener(this),
        )

        // The scroll-to-top button is only shown while the list is scrolled down
        binding.recycler.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.scrollToTopButton.isVisible = binding.recycler.canScrollVertically(-1)
        }

        binding.recycler.adapter = adapter

        // A null event is ignored. Otherwise the row with the same slug is swapped in a copy of
        // currentList and the copy is submitted. For example, with slugs a, b, c and an update for
        // b, index 1 is replaced. An unknown slug gives -1, and nothing changes.
        mainViewModel.event.observe(viewLifecycleOwner) { updatedEvent ->
            if (updatedEvent == null) return@observe
            (binding.recycler.adapter as SearchEventsAdapter).apply {
                val index = currentList.indexOfFirst { it.slug == updatedEvent.slug }

                if (index != -1) {
                    val newList = currentList.toMutableList().apply {
                        this[index] = updatedEvent
                    }

                    submitList(newList)
                }
            }
        }

        viewModel.loadingState.observe(viewLifecycleOwner) {
            // The spinner stays on only while the state is Loading; any other state stops it.
            binding.swipeRefresh.isRefreshing = it is LoadingState.Loading
        }

        viewModel.events.observe(viewLifecycleOwner) {
            // The safe call covers the field having been nulled by the binding block.
            adapter?.submitList(it)
        }
    }
}
