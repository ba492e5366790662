/*
 * Shows a searchable, paged ranking list for one race. Navigation arguments hand the race ids to
 * the view model in onCreate, before any view exists. onViewCreated then attaches the adapter,
 * forwards search bar text, starts a first query with the current text, and passes loading, race
 * and result updates to handler objects built around this fragment. The adapter's callbacks page
 * through results using the view model's current query and cursor, and open a participant's
 * profile or the settings screen.
 */
package nu.veldezo.event_core.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.bindTextChanged
import app.extensions.observeEvent
import app.extensions.viewBinding
import kotlinx.coroutines.launch
import navigation.navigateToAction
import nu.veldezo.event_core.databinding.FragmentSearchRankingsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import ranking.LoadingStateHandler
import ranking.RaceObserver
import ranking.ParticipantRankingAdapter
import ranking.ResultsStateHandler
import ranking.SearchQueryForwarder
import ranking.SearchRankingArgs
import ranking.loadNextPage
import ranking.loadPreviousPage
import app.ui.extensions.hideKeyboard
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely

@AndroidEntryPoint
class SearchRankingFragment : Hilt_SearchRankingFragment(R.layout.fragment_search_rankings) {

    /**
     * The block given to viewBinding detaches the adapter from the recycler, because the adapter
     * is a fragment field that lives longer than any one view.
     */
    val binding by viewBinding(FragmentSearchRankingsBinding::bind) {
        recycler.adapter = null
    }
    val viewModel by viewModels<SearchRankingViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val navController by lazyNavController(this)
    private val navArgs by navArgs<SearchRankingArgs>()

    /**
     * Built once per fragment instance, so the same adapter is reattached to each new view.
     */
    val adapter = ParticipantRankingAdapter(
        fragment = this,
        onClickEntry = { participant ->

            // Hide keyboard
            val windowToken = binding.searchBar.windowToken
            hideKeyboard(windowToken)

            // Go to profile
            navController.navigateSafely(participant.id)
        },
        onLoadPrevious = {
            viewModel.searchQuery?.run {
                // Runs only when a search query is set; otherwise the callback does nothing. The
                // load runs in the view model's scope, so it is not tied to the view lifecycle.
                viewModel.viewModelScope.launch {
                    viewModel.loadPreviousPage(this@run)
                }
            }
        },
        onLoadNext = {
            viewModel.nextCursor?.run {
                // Runs only when the view model holds a next-page cursor, so the end of the
                // results triggers no request.
                viewModel.viewModelScope.launch {
                    viewModel.loadNextPage(this@run)
                }
            }
        },
        onSetupClick = {

            // Go to settings screen
            navigateToAction(R.id.action_searchRankingFragment_to_settingsFragment, navController)
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set race id
        viewModel.raceIdLiveData.value = navArgs.raceIdValue

        // Both race id forms are set here so the view model has the race before onViewCreated
        // starts the first query.
        viewModel.raceId = navArgs.raceId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Goes through the dispatcher so any registered back callbacks handle the press.
        binding.back.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

        binding.searchBar.bindTextChanged(SearchQueryForwarder(this))

        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }

        binding.arrow.imageTintList = EventManager.getPrimaryColorStateList()
        binding.scrollToTopButton.setOnClickListener {
            binding.recycler.smoothScrollToPosition(0)
        }

        // Show the scroll-to-top button once the list is scrolled down
        binding.recycler.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.scrollToTopButton.isVisible = binding.recycler.canScrollVertically(-1)
        }

        // Reattached on every view creation because the binding's cleanup block sets it to null.
        binding.recycler.adapter = adapter

        // When screen appears force a request
        viewModel.getResultsForQuery(binding.searchBar.text.toString(), true)

        // Loading state
        viewModel.loadingLiveData.observe(viewLifecycleOwner, LoadingStateHandler(this))

        // Setup the observer for the LiveData
        viewModel.raceLiveData.observe(viewLifecycleOwner, RaceObserver(this))

        // Setup the observer for the results
        viewModel.results.observe(viewLifecycleOwner, ResultsStateHandler(this))

        // Observe the participant
        mainViewModel.participant.observeEvent(viewLifecycleOwner) { participant ->

            // When the participant becomes null, go back
            if (participant == null) {
                // Leaves this screen when the participant event carries null.
                navController.popBackStack()
            }
        }
    }
}
