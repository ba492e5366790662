/*
 * Shows the participants the user follows, loaded by FollowingViewModel into a RecyclerView
 * through ParticipantsAdapter. Swiping a row left unfollows the participant through the
 * activity-scoped MainViewModel, and the swipe callback's other path opens that participant. The
 * view model's LiveData drives the refresh spinner, the list contents and the empty-state panel.
 * The add and scan buttons appear only when EventManager has a selected event, and both toolbar
 * and empty-state buttons share the same navigation helpers.
 */
package nu.veldezo.event_core.feature.following

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.event.getPrimaryColor
import app.event.getPrimaryColorStateList
import app.event.hasSelectedEvent
import app.following.trackEvent
import app.ui.extensions.lazyNavController
import app.ui.extensions.openParticipant
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.FragmentFollowingBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import app.participants.ParticipantsAdapter
import swipe.SwipeCallback
import app.extensions.viewBinding

@AndroidEntryPoint
class FollowingFragment : Hilt_FollowingFragment(R.layout.fragment_following) {

    /**
     * The block passed to viewBinding clears the recycler's adapter. The adapter is a fragment
     * field that outlives each view, so this unhooks it from a discarded RecyclerView.
     */
    val binding by viewBinding(FragmentFollowingBinding::bind) {
        this.recycler.adapter = null
    }

    private val viewModel by viewModels<FollowingViewModel>()
    /**
     * The activity scope shares this instance with the host activity, and toggleFollow is called
     * on it rather than on the fragment's own view model.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    val navController by lazyNavController()

    /**
     * isViewOnly is read once, when the fragment is constructed. An event selected later is not
     * reflected until a new fragment is created.
     */
    val adapter = ParticipantsAdapter(
        this,
        isViewOnly = !EventManager.hasSelectedEvent(),
        participantClickHandler = { participant: Participant ->
            openParticipant(navController, participant.id)
        },
    )

    // Creates a swipe-to-delete action that removes the followed participant
    val swipeCallback = SwipeCallback(
        onSwiped = { viewHolder, direction, pos ->
            if (direction == ItemTouchHelper.LEFT) {
                (adapter.getItemAt(pos) as? Participant)?.let { participant ->
                    mainViewModel.toggleFollow(requireContext(), participant) {
                        // After toggleFollow calls back, the row at pos is rebound so the swiped
                        // view is drawn again rather than left translated off-screen.
                        adapter.notifyItemChanged(pos)
                    }
                }
            }
        },
        onStartDismiss = { pos ->
            val participant = (adapter.getItemAt(pos) as? Participant)

            if (participant != null) {
                // Open the participant and restore the swiped item
                openParticipant(navController, participant.id)
                adapter.notifyItemChanged(pos)
            }
        },
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs on every view creation, so returning to this screen from the back stack
        // records the event again.
        viewModel.appSettings.trackEvent("following_view")

        with(binding) {
            close.setOnClickListener {
                navController.navigateUp()
            }

            scanQrButton.imageTintList = EventManager.getPrimaryColorStateList()
            // Like the adapter's isViewOnly flag, the add and scan actions are offered only when
            // an event is selected.
            scanQrButton.isVisible = EventManager.hasSelectedEvent()

            scanQrButton.setOnClickListener {
                openScanQr()
            }

            addButton.imageTintList = EventManager.getPrimaryColorStateList()
            addButton.isVisible = EventManager.hasSelectedEvent()

            addButton.setOnClickListener {
                openFindParticipants()
            }

            swipeRefresh.setOnRefreshListener {
                viewModel.fetchFollowing()
            }

            // Swipe handling is attached before the adapter is set. Both refer to the same adapter
            // field used in swipeCallback.
            ItemTouchHelper(swipeCallback).attachToRecyclerView(recycler)
            recycler.adapter = adapter

            emptyStateView.findParticipantsButton.isVisible = EventManager.hasSelectedEvent()
            emptyStateView.scanQrButton.isVisible = EventManager.hasSelectedEvent()

            emptyStateView.findParticipantsButton.setOnClickListener {
                openFindParticipants()
            }

            emptyStateView.scanQrButton.setIconTint(EventManager.getPrimaryColor())
            emptyStateView.scanQrButton.setTextColor(EventManager.getPrimaryColor())

            emptyStateView.scanQrButton.setOnClickListener {
                openScanQr()
            }
        }

        // The initial load uses the same call as pull-to-refresh. The isRefreshing observer below
        // drives the spinner in both cases.
        viewModel.fetchFollowing()

        viewModel.isRefreshing.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }
        viewModel.followedParticipants.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        viewModel.showEmptyStateMessage.observe(viewLifecycleOwner) {
            // Visibility follows the view model's flag, not the size of the submitted list.
            binding.emptyStateView.root.isVisible = it
        }
    }

    /**
     * The toolbar add button and the empty-state button both call this, so they log the same
     * analytics event.
     */
    fun openFindParticipants() {
        viewModel.appSettings.trackEvent("following_click_add")  // analytics
        navigateSafely(R.id.action_favoritesFragment_to_findParticipantsFragment, navController)
    }

    fun openScanQr() {
        viewModel.appSettings.trackEvent("following_click_scan_qr") // analytics
        navigateSafely(R.id.action_favoritesFragment_to_scanQrFragment, navController)
    }
}
