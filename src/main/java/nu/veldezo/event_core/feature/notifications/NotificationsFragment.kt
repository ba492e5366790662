/*
 * Shows notifications in a pull-to-refresh list and routes each tap to a matching screen. The
 * adapter is built once per fragment and reattached to the recycler whenever a view is created.
 * The view model supplies the list and the loading flag through LiveData. Refresh and paging calls
 * go to the view model, so their work runs in its scope rather than the view's.
 */
package nu.veldezo.event_core.feature.notifications

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.navigation.directions.ActionGlobalTracking
import directions.ArticleDirections
import app.extensions.viewBinding
import kotlinx.coroutines.launch
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import notifications.NotificationsAdapter
import notifications.NotificationsScrollListener
import notifications.loadFirstPage
import notifications.loadMore
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.databinding.FragmentNotificationsBinding
import routing.navigateTo

/**
 * Allows the whole-list notifyDataSetChanged call made whenever new items arrive.
 */
@SuppressLint("NotifyDataSetChanged")
@AndroidEntryPoint
class NotificationsFragment : Hilt_NotificationsFragment(R.layout.fragment_notifications) {

    /**
     * The block given here clears the recycler's adapter, so the longer-lived adapter field does
     * not keep holding a destroyed view's recycler.
     */
    private val binding by viewBinding(FragmentNotificationsBinding::bind) { recycler.adapter = null }

    private val viewModel: NotificationsViewModel by viewModels()

    private val navController by lazyNavController()

    /**
     * Kept as a field so it survives view recreation; each notification subtype maps to exactly
     * one destination.
     */
    private val adapter = NotificationsAdapter(
        onNotificationClick = {
            when (it) {
                is Notification.Article -> navController.navigateSafely(ArticleDirections(it.articleId))
                is Notification.OfficialResults -> navigateTo(R.id.action_notificationsFragment_to_ranking_list, navController)
                is Notification.ParticipantFinished -> navController.navigateSafely(it.participant.toDirections())
                is Notification.ParticipantPassed -> {
                    // Tracking is opened on the participant's race.
                    val participant = it.participant
                    navController.navigateSafely(
                        ActionGlobalTracking(
                            participantId = participant.id,
                            raceId = participant.raceId
                        )
                    )
                }

                is Notification.ParticipantStarted -> {
                    // Started takes the same route as passed, using the participant's own race.
                    val participant = it.participant
                    navController.navigateSafely(
                        ActionGlobalTracking(
                            participantId = participant.id,
                            raceId = participant.raceId
                        )
                    )
                }
            }
        },
        onSettingsClick = {
            navigateTo(R.id.action_notificationsFragment_to_settingsFragment, navController)
        },
        onLoadMore = {
            // Only load more when the pagination links to a next page
            val next = viewModel.pagination?.links?.next
            if (next != null) {
                // Launched in the view model's scope, so the request keeps running across
                // configuration changes and stops only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.loadMore(next)
                }
            }
        }
    )

    /**
     * Observers use the view lifecycle owner, so a recreated view gets fresh observers instead of
     * duplicates.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.tracker.trackScreenLoaded()

        // Handlers
        binding.back.setOnClickListener {
            navController.navigateUp()
        }

        // SwipeRefreshLayout
        binding.swipeRefresh.setColorSchemeColors(
            f_2.E(R.attr.colorPrimary, binding.swipeRefresh),
            f_2.E(R.attr.colorAccent, binding.swipeRefresh)
        )
        // The spinner is not cleared here; it follows isLoading in the observer below.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.loadFirstPage()
        }

        binding.recycler.addOnScrollListener(NotificationsScrollListener(this))

        // RecyclerView adapter
        binding.recycler.adapter = adapter

        // Observers
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.swipeRefresh.isRefreshing = it
        }
        // Each emission replaces the whole list and redraws every row, with no diffing between old
        // and new items.
        viewModel.items.observe(viewLifecycleOwner, Observer {
            adapter.items = it
            adapter.notifyDataSetChanged()
        })
    }
}
