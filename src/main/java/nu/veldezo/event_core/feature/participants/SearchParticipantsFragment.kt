/*
 * Runs the participant search screen: search bar text goes to SearchParticipantsViewModel, and its
 * result list and loading flag come back to the recycler adapter and the swipe-refresh spinner.
 * Tapping a result opens the participant detail bottom sheet, and the empty-state button opens
 * participant settings. When MainViewModel reports no participant, the screen asks for an
 * organization if none is set, otherwise it runs the purchase check.
 */
package nu.veldezo.event_core.feature.participants

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.emociontimerapp.R
import app.event.EventManager
import app.extensions.bindTextChanged
import app.extensions.observeEvent
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import app.ui.binding.FragmentSearchParticipantsBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import app.participants.ParticipantsAdapter
import app.participants.SearchLoadNextPageLambda
import app.participants.SearchParticipantsPageCallback
import app.event.defaultOrganization
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import app.ui.extensions.navigateSafely
import billing.BillingClient
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.feature.paywall.PaywallDialog

class SearchParticipantsFragment : Hilt_SearchParticipantsFragment(R.layout.fragment_search_participants) {

    /**
     * Detaches the scroll listener and the adapter from the recycler, so the recycler stops
     * referencing this fragment's long-lived adapter and the listener lambdas that capture
     * binding.
     */
    val binding by viewBinding(FragmentSearchParticipantsBinding::bind) {
        recycler.setOnScrollChangeListener(null)
        recycler.adapter = null
    }

    val viewModel: SearchParticipantsViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    val navigationHelper = lazyNavController()

    /**
     * Created once per fragment and reattached to each new view; retry reruns the current query
     * with immediate set, skipping the 500 ms debounce.
     */
    val participantsAdapter =
        ParticipantsAdapter(
            this,
            showEmptyState = true,
            onItemClick = { showParticipantProfile((it as Participant).id) },
            onEmptyButtonClicked = {
                navigate(R.id.action_search_participants_frag_to_participant_settings_frag)
            },
            onLoadNext = SearchLoadNextPageLambda(this),
            onRetryClicked = {
                viewModel.getParticipantsForQuery(viewModel.searchQuery.value, true)
            }
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ParticipantsAdapter(
            this,
            showEmptyState = true,
            onItemClick = { showParticipantProfile((it as Participant).id) },
            onEmptyButtonClicked = {
                navigate(R.id.action_search_participants_frag_to_participant_settings_frag)
            },
            onRetryClicked = {
                viewModel.getParticipantsForQuery(viewModel.searchQuery.value, true)
            }
        )

        binding.back.setOnClickListener {
            navigateBack()
        }

        binding.arrow.imageTintList = EventManager.primaryColorStateList

        binding.scrollToTopButton.setOnClickListener {
            binding.recycler.smoothScrollToPosition(0)
        }

        binding.searchBar.bindTextChanged {
            // postValue delivers on the main thread, and when several values are posted before it
            // runs, only the last one reaches the view model.
            viewModel.searchQuery.postValue(it)
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Refresh takes the debounced path, so it reloads the current query after 500 ms.
            viewModel.getParticipantsForQuery(viewModel.searchQuery.value, false)
        }

        binding.recycler.setOnScrollChangeListener { _, _, _, _, _ ->
            binding.scrollToTopButton.isVisible = binding.recycler.computeVerticalScrollOffset() > 0
        }

        binding.recycler.adapter = participantsAdapter

        viewModel.loading.observe(viewLifecycleOwner) { loading(it) }

        // A fresh SearchParticipantsPageCallback for this fragment receives each emitted list.
        viewModel.participantsLiveData.observe(viewLifecycleOwner) { participants ->
            SearchParticipantsPageCallback(this)(participants)
        }

        mainViewModel.participant.observeEvent(viewLifecycleOwner) {
            // A null participant picks the fallback: with no default organization the user chooses
            // one first, otherwise the paywall check runs.
            if (it == null) {
                if (EventManager.defaultOrganization == null) {
                    showUniversitySelection()
                } else {
                    showPaywall()
                }
            }
        }
    }

    /**
     * Each navigation helper resolves the lazy nav controller on first use.
     */
    private fun navigate(actionId: Int) = navigationHelper.value.navigate(actionId)

    private fun navigateBack() = navigationHelper.value.navigateUp()

    /** Shows the pull-to-refresh spinner while a search runs. */
    private fun loading(isLoading: Boolean) {
        binding.swipeRefresh.isRefreshing = isLoading
    }

    private fun showParticipantProfile(participantId: Long) =
        navigationHelper.value.navigateSafely(ActionGlobalParticipantDetailBottomSheetFragment(participantId))

    /** Asks which organization the search is for; the choice becomes EventManager.defaultOrganization. */
    private fun showUniversitySelection() {
        // Only the selected event's name is offered; a blank name shows no dialog and leaves
        // defaultOrganization unset.
        val organization = EventManager.selectedEventName.takeIf { it.isNotBlank() } ?: return
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle(R.string.participants_organization_title)
            .setItems(arrayOf(organization)) { _, _ -> EventManager.defaultOrganization = organization }
            .show()
    }

    /** The purchase check: searching participants of an organization needs the subscription. */
    private fun showPaywall() {
        // The paywall opens only when PARTICIPANT_SEARCH is not purchased.
        if (!BillingClient.isPurchased(BillingClient.PARTICIPANT_SEARCH)) {
            PaywallDialog().show(childFragmentManager, PaywallDialog.TAG)
        }
    }
}
