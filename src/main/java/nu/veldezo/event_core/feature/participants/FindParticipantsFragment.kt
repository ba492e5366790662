/*
 * Shows a horizontal strip of races above a paged, pull-to-refresh list of participants. Tapping a
 * race writes its id into the view model's selectedRaceId, which reloads the list; loading state,
 * race items and participant pages then come back through LiveData observers that update the
 * adapters and refresh controls. Tapping a participant goes through the activity-scoped
 * MainViewModel: the click stores a converted event there, and the observer on that same LiveData
 * does the navigation. A profile change triggers a full refresh.
 */
package nu.veldezo.event_core.feature.participants

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mylaps.eventapp.emociontimerapp.R
import app.event.EventManager
import app.extensions.observeEvent
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.databinding.FragmentFindParticipantsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import app.participants.ParticipantsAdapter
import app.participants.RaceListAdapter
import app.participants.FindParticipantsPageCallback
import app.model.RaceListItem

class FindParticipantsFragment : Hilt_FindParticipantsFragment(R.layout.fragment_find_participants) {

    /**
     * The block clears the scroll listener and both recycler adapters; the adapters themselves are
     * fragment fields, so they outlive each view and are reattached in onViewCreated.
     */
    val binding: FragmentFindParticipantsBinding by viewBinding(FragmentFindParticipantsBinding::bind) {
        recycler.setOnScrollChangeListener(null)
        recycler.adapter = null
        raceRecycler.adapter = null
    }

    val participantsViewModel: FindParticipantsViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    val navController by lazyNavController()

    // Adapters
    val raceAdapter = RaceListAdapter { race ->
        // Select the tapped race
        participantsViewModel.selectedRaceId.value = race.id
    }
    /**
     * onItemClick casts every clicked item to Participant, so the adapter may only report
     * Participant items.
     */
    val participantAdapter = ParticipantsAdapter(
        this,
        showEmptyState = true,
        onItemClick = { onItemClick(it as Participant) },
        onEmptyButtonClicked = this::navigateToSettings,
        onLoadNext = this::loadNextPage
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Analytics
        with(participantsViewModel.analytics) {
            sendAnalyticsEvent("find_participants_view")
        }

        // Top bar
        with(binding) {
            back.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }

            appBarLayout.layoutTransition.setAnimateParentHierarchy(false)

            // Search button
            search.apply {
                setImageTintList(EventManager.primaryColorStateList)
                setOnClickListener {
                    // Open the classification with the search field active
                    navController.navigate(R.id.find_overall_classification, Bundle().apply {
                        putBoolean("open_search", true)
                        putBoolean("disable_mode_switch", true)
                    })
                }
            }

            arrow.setImageTintList(EventManager.primaryColorStateList)
            // The arrow opens the participant search
            arrow.setOnClickListener { navController.navigate(R.id.action_findParticipantsFragment_to_searchParticipantsFragment) }

            scrollToTopButton.setOnClickListener {
                binding.recycler.smoothScrollToPosition(0)
            }

            swipeRefresh.setOnRefreshListener {
                // refresh reloads the races and replaces the list with page 1 of the selected
                // race; isLoading then drives onRefresh.
                participantsViewModel.refresh()
            }
        }

        // Adapters
        binding.apply {
            raceRecycler.adapter = raceAdapter

            // Prevent pull to refresh while not scrolled to top
            recycler.setOnScrollChangeListener { _, _, _, _, _ ->
                (recycler.layoutManager as LinearLayoutManager).apply {
                    // Pull to refresh works only when item 0 is fully visible: with position 3 at
                    // the top it is disabled. This needs a LinearLayoutManager on the recycler.
                    swipeRefresh.isEnabled = findFirstCompletelyVisibleItemPosition() == 0
                }
            }

            recycler.adapter = participantAdapter
        }

        // View model
        participantsViewModel.apply {
            isLoading.observe(viewLifecycleOwner, this@FindParticipantsFragment::onRefresh)
            raceItems.observe(viewLifecycleOwner, this@FindParticipantsFragment::onRacesLoaded)
            participants.observe(viewLifecycleOwner, this@FindParticipantsFragment::onParticipantPage)
        }
        mainViewModel.apply {
            profileLiveData.observe(viewLifecycleOwner, this@FindParticipantsFragment::onProfileChanged)
            // Fires after onItemClick stores a value in the same LiveData, which turns a tap into
            // navigation.
            participant.observeEvent(viewLifecycleOwner, this@FindParticipantsFragment::onSelectedParticipantChanged)
        }
    }

    private fun onRefresh(isLoading: Boolean) {
        binding.apply {
            // While loading, the skeleton is shown and the list jumps to the top; afterwards
            // refresh is enabled whatever the scroll position, until the next scroll event sets it
            // again.
            if (isLoading) {
                participantAdapter.showSkeleton = true
                swipeRefresh.isEnabled = false
                recycler.scrollToPosition(0)
            } else {
                swipeRefresh.apply {
                    isEnabled = true
                    isRefreshing = false
                }
                participantAdapter.showSkeleton = false
            }
        }
    }

    private fun onRacesLoaded(races: List<RaceListItem>?) {
        raceAdapter.submitList(races)
        // A null or empty list hides the strip; submitList also accepts null and shows nothing.
        binding.raceRecycler.visibility = if (races.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun onParticipantPage(participants: List<Participant>?) {
        // A new callback object is built for each page and invoked at once, with a null page
        // passed as an empty list.
        FindParticipantsPageCallback(this)(participants.orEmpty())
    }

    private fun onProfileChanged(profile: Profile?) {
        // The profile value is ignored, so any emission reloads. That includes a value the
        // LiveData already holds when observation starts.
        participantsViewModel.refresh()
    }

    private fun loadNextPage() {
        // The view model ignores this while a load is running or when pagination has no next page.
        participantsViewModel.loadNextPage()
    }

    private fun onItemClick(participant: Participant) {
        mainViewModel.participant.value = participant.toEvent()
    }

    private fun navigateToSettings() {
        navController.navigate(R.id.settings)
    }

    private fun onSelectedParticipantChanged(selectedParticipant: Participant) {
        // Pass the selected race along
        val raceId = participantsViewModel.selectedRaceId.value

        // Navigate to the participant's overall classification for their first result
        val resultId = selectedParticipant.results.firstOrNull()?.results?.firstOrNull()?.id ?: return
        val args = Bundle().apply {
            putLong("raceId", raceId)
            putLong("resultId", resultId)
        }
        navController.navigate(R.id.find_overall_classification, args)
    }

    /** Scrolls the race strip to the selected race (after the "all participants" entry). */
    fun scrollToSelectedRace(races: List<RaceListItem>) {
        val selected = races.indexOfFirst { it.selected }
        // Positions are shifted by one: selected index 2 scrolls to position 3, and no selection
        // scrolls to 0.
        binding.raceRecycler.scrollToPosition(if (selected == -1) 0 else selected + 1)
    }
}
