/*
 * Shows a race's rankings and a paged list of participants, sending every click to
 * RankingViewModel and drawing its LiveData back into the views. A race chosen through the
 * "request_selected_race" fragment result, or passed on by the activity's MainViewModel, goes into
 * the view model. Its lists, headers and loading state then come back through observers tied to
 * the view lifecycle. The two adapters are fragment fields, so they are attached again to each new
 * view and detached in the binding's cleanup block.
 */
package nu.veldezo.event_core.feature.ranking

import android.os.Bundle
import android.view.View
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.databinding.FragmentRankingListBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import app.extensions.observeEvent
import app.extensions.observeNonNull
import app.extensions.viewBinding
import app.common.AppCoroutines.defaultPreferences
import ranking.RankingAdapter
import ranking.ParticipantRankingAdapter
import app.event.EventManager

@AndroidEntryPoint
class RankingListFragment : Hilt_RankingListFragment(R.layout.fragment_ranking_list) {

    // View Binding
    private val binding by viewBinding(FragmentRankingListBinding::bind) {
        // Undoes the adapter and scroll-listener setup from onViewCreated, so the recyclers no
        // longer point at the adapters or this listener.
        rankingRecycler.adapter = null
        resultsRecycler.setOnScrollChangeListener(null)
        resultsRecycler.adapter = null
    }

    private val rankingViewModel: RankingViewModel by viewModels()
    /**
     * Shared with the host activity, unlike rankingViewModel, which belongs to this fragment
     * alone.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val navController by lazyNavController()

    /**
     * Made once per fragment instance, so it is kept across view recreation.
     */
    private val rankingAdapter = RankingAdapter {
        rankingViewModel.selectRanking(it.id)
    }

    private val resultsAdapter: ParticipantRankingAdapter = ParticipantRankingAdapter(
        this,
        onParticipantClick = {
            rankingViewModel.analytics.trackParticipantClick(it.id)

            navController.navigateSafely(it.profileDirections())
        },
        onLoadNextClick = {
            val lastRankingKey = rankingViewModel.lastRaceKey
            if (lastRankingKey != null) {
                // "Next" reads lastRaceKey and "previous" reads lastRankingKey, and a page is only
                // requested when that key is non-null.
                rankingViewModel.nextPage(lastRankingKey)
            }
        },
        onLoadPreviousClick = {
            val lastRaceKey = rankingViewModel.lastRankingKey
            if (lastRaceKey != null) {
                rankingViewModel.previousPage(lastRaceKey)
            }
        },
        onRetryClick = {
            navController.navigate(R.id.action_ranking_list_to_settingsFragment)
        },
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate rather than onViewCreated, so it is set once per fragment and not
        // once per view.
        setFragmentResultListener("request_selected_race") { _, bundle ->
            val selectedRace = bundle.getLong("key_selected_race", -1L)
            // A bundle without the key gives -1, and that -1 is then stored and passed to
            // fetchRace and selectRace like any race id.
            defaultPreferences.edit { putLong("last_viewed_ranking_race", selectedRace) }
            // Choosing a race resets the saved ranking to -1.
            defaultPreferences.edit { putLong("last_viewed_ranking", -1L) }
            rankingViewModel.fetchRace(selectedRace)
            rankingViewModel.selectRace(selectedRace)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Logged on every view creation, including after returning from another screen.
        rankingViewModel.analytics.trackView()

        binding.apply {
            // Setup transitions
            appBarLayout.layoutTransition.setAnimateParentHierarchy(false)

            raceContainer.setOnClickListener { rankingViewModel.openRaceSelection() }

            dropdownArrow.imageTintList = EventManager.getPrimaryColorStateList()

            // Set click listener for the filter button
            filterButton.imageTintList = EventManager.getPrimaryColorStateList()
            filterButton.setOnClickListener { rankingViewModel.openFilter() }

            searchButton.imageTintList = EventManager.getPrimaryColorStateList()
            searchButton.setOnClickListener { rankingViewModel.search() }

            infoButton.setOnClickListener { rankingViewModel.showInfo() }

            // Set refresh listener
            swipeRefresh.setOnRefreshListener { rankingViewModel.reload() }

            // Setup header
            arrow.imageTintList = EventManager.getPrimaryColorStateList()
            scrollToTopButton.setOnClickListener { rankingViewModel.scrollToTop() }

            // Setup ranking
            rankingRecycler.adapter = rankingAdapter

            // Setup ranking recycler view
            recyclerContainer.layoutTransition.setAnimateParentHierarchy(false)
            // canScrollVertically(-1) is true while there is content above, so the button shows
            // only when the list is scrolled away from the top.
            resultsRecycler.setOnScrollChangeListener { _, _, _, _, _ ->
                binding.scrollToTopButton.isVisible = binding.resultsRecycler.canScrollVertically(-1)
            }
            resultsRecycler.adapter = resultsAdapter

            // Setup linked participant
            linkedParticipant.root.setOnClickListener { rankingViewModel.linkedParticipant() }
        }

        // Observers use viewLifecycleOwner, so they end with the view and are added again for each
        // new one.
        rankingViewModel.rankingItems.observe(viewLifecycleOwner) { rankingAdapter.submitList(it) }
        rankingViewModel.canLoadRanking.observe(viewLifecycleOwner) { binding.rankingRecycler.isVisible = it }
        // The two flags are whether lastRankingKey and lastRaceKey are non-null, the same keys the
        // previous and next handlers check.
        rankingViewModel.participantList.observe(viewLifecycleOwner, Observer { resultsAdapter.submitParticipants(it, rankingViewModel.lastRankingKey != null, rankingViewModel.lastRaceKey != null) })
        // A null ranking clears the header text.
        rankingViewModel.selectedRanking.observe(viewLifecycleOwner, Observer { binding.headerText.text = it?.name })
        rankingViewModel.race.observe(viewLifecycleOwner) { binding.raceName.text = it?.name }
        rankingViewModel.selectedParticipant.observe(viewLifecycleOwner) { resultsAdapter.selectedParticipant = it }
        rankingViewModel.canShowProfile.observe(viewLifecycleOwner) { binding.linkedParticipant.root.isEnabled = it }
        // A second observer on participantList hides search while the list is empty.
        rankingViewModel.participantList.observe(viewLifecycleOwner) { binding.searchButton.isVisible = it.isNotEmpty() }
        rankingViewModel.isOfficial.observe(viewLifecycleOwner) { binding.officialText.isVisible = it }

        // observeNonNull skips nulls, so only a real race from the activity reaches selectRace.
        mainViewModel.rankingViewModelRace.observeNonNull(viewLifecycleOwner) { rankingViewModel.selectRace(it) }
        mainViewModel.selectedParticipant.observe(viewLifecycleOwner) { binding.linkedParticipant.root.isVisible = it != null }

        // Jumps straight to the first row, with no smooth scroll.
        rankingViewModel.scrollToTopEvent.observeEvent(viewLifecycleOwner) { binding.resultsRecycler.scrollToPosition(0) }
        // The swipe spinner follows the view model's loading state, so a pull-to-refresh ends only
        // when that state becomes false.
        rankingViewModel.isLoadingState.observe(viewLifecycleOwner) { binding.swipeRefresh.isRefreshing = it }
        // The race picker, filter, search and info the view model opens.
        rankingViewModel.navigation.observe(viewLifecycleOwner) { navController.navigateSafely(it) }
    }
}
