/*
 * Shows an event's timeline screen: three recyclers (following, header and timeline) under an app
 * bar with notification, switch-event and live-tracking controls. In onCreate it makes sure the
 * event this timeline belongs to is the one selected in EventManager. It also removes a deleted
 * selfie from the timeline data when a "selfie_removed" result arrives. onViewCreated wires the
 * click handlers and passes each LiveData of TimelineViewModel and MainViewModel to an observer
 * class that is given this fragment. Data is refreshed on resume, by the swipe gesture and on
 * reaching the bottom of the list, and swipe refresh is switched off whenever the app bar is not
 * fully expanded.
 */
package nu.veldezo.event_core.feature.timeline

import timeline.ToNotificationsAction as ActionClickListener
import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.core.content.edit
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import badge.UnreadBadgeStore
import com.google.android.material.appbar.AppBarLayout
import com.mylaps.eventapp.emociontimerapp.R
import app.bridge.AppConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import analytics.AnalyticsEvent
import analytics.AnalyticsProperties
import app.event.EventManager
import following.FollowingAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.databinding.FragmentTimelineBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.event_core.global.Feature
import prefs.AppPreferences
import share.CloseClickListener
import timeline.AppBarOutlineProvider
import timeline.EventChangeObserver
import timeline.EventSwitchObserver
import app.timeline.TimelineHeaderClickHandler as FollowingClickHandler
import timeline.FollowingFeatureAction
import timeline.LiveTrackingClickHandler
import timeline.LiveTrackingObserver
import timeline.PagingTriggerObserver
import app.timeline.ParticipantClickHandler
import timeline.ParticipantDao
import timeline.ParticipantObserver
import timeline.ParticipantsClickHandler
import timeline.RefreshObserver
import app.timeline.TimelineAdapter
import timeline.TimelineContentObserver
import timeline.TimelineEventObserver
import timeline.TimelineItemDecoration
import timeline.TimelineObserver
import timeline.TimelineAdapter as TimelineRecyclerAdapter
import timeline.ToEventAction
import app.timeline.ToFindParticipantsAction
import timeline.ToNotificationsAction
import app.timeline.ToProfileAction
import timeline.ToRankingAction
import timeline.ToSearchAction
import androidx.core.app.NotificationManagerCompat
import app.extensions.postTrueEvent
import app.extensions.putPreference
import app.extensions.viewBinding

/**
 * Hilt injects appConfigBridge, and mainViewModel comes from activityViewModels, so it is shared
 * with the activity rather than owned by this fragment.
 */
@AndroidEntryPoint
class TimelineFragment : Hilt_TimelineFragment(R.layout.fragment_timeline), AppBarLayout.OnOffsetChangedListener {

    @Inject
    lateinit var appConfigBridge: AppConfigBridge

    /**
     * The trailing block clears the offset listener, the refresh listener and the three recycler
     * adapters that onViewCreated sets, so the views stop pointing back at this fragment and its
     * adapters.
     */
    val binding by viewBinding(FragmentTimelineBinding::bind) {
        appBarLayout.removeOnOffsetChangedListener(this@TimelineFragment)
        swipeRefresh.setOnRefreshListener(null)
        followingRecycler.adapter = null
        timelineRecycler.adapter = null
        headerRecycler.adapter = null
    }
    val viewModel: TimelineViewModel by viewModels()
    val mainViewModel: MainViewModel by activityViewModels()
    val navController by lazyNavController()

    /**
     * The adapters are built once per fragment instance, not once per view, and each click handler
     * and action is given this fragment.
     */
    val headerAdapter = TimelineAdapter(
        this,
        Feature.PROFILE.isEnabled(),
        ParticipantClickHandler(this),
        ToProfileAction(this),
        ToFindParticipantsAction(this)
    )
    val followingAdapter = FollowingAdapter(this, FollowingClickHandler(this))
    val timelineAdapter = TimelineRecyclerAdapter(
        ToEventAction(this),
        ToRankingAction(this),
        ToNotificationsAction(this),
        ToSearchAction(this)
    )

    val navigationIds = listOf(
        R.id.timeline,
        R.id.explore,
        R.id.ranking_list,
        R.id.rankingFilterFragment,
        R.id.searchRankingFragment,
        R.id.profile
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A result without "extra_selfie_id" yields the -1 default and is ignored. Only the first
        // Selfie update with a matching id is removed, e.g. removing id 42 from [Selfie 42, X,
        // Selfie 42] leaves [X, Selfie 42]. The shortened list is written to timelineData as a
        // copy of the value read from timeline, and nothing is written when there is no match or
        // timeline has no value.
        setFragmentResultListener("selfie_removed") { _, result ->
            val selfieId = result.getLong("extra_selfie_id", -1L)
            if (selfieId == -1L) return@setFragmentResultListener

            viewModel.timeline.value?.let { current ->
                val updatedList = current.updates.toMutableList()
                val index = updatedList.indexOfFirst { it is ListUpdate.Selfie && it.id == selfieId }
                if (index != -1) {
                    updatedList.removeAt(index)
                    viewModel.timelineData.value = current.copy(updates = updatedList)
                }
            }
        }

        val metadata = EventManager.context
        // Load and select this timeline's event when it is not the current one
        if (viewModel.eventId != EventManager.currentEventSource.value?.id) {
            // runBlocking makes onCreate wait until both calls finish, and the session repository
            // call runs before the event is fetched by eventId. When getEvent returns null, the
            // selected event stays as it was.
            runBlocking {
                mainViewModel.sessionRepository(false)
                viewModel.eventRepository.eventService.getEvent(viewModel.eventId)?.let { event ->
                    EventManager.setSelectedEvent(event)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, including the first, and is launched in the view model's
        // scope rather than the view's.
        viewModel.viewModelScope.launch {
            viewModel.refreshData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.analytics.tracker.client.log(
            AnalyticsEvent("timeline_view", AnalyticsProperties.Basic())
        )

        binding.content.layoutTransition.setAnimateParentHierarchy(false)
        binding.switchEvent.setOnClickListener(CloseClickListener(this))
        f_2.n(binding.favorites, arrayOf(Feature.LIVE_TRACKING), true, LiveTrackingClickHandler(this))

        binding.notificationContainer.layoutTransition.setAnimateParentHierarchy(false)
        binding.notifications.setOnClickListener(ActionClickListener(this))
        binding.unreadIndicator.imageTintList = EventManager.primaryColorStateList
        binding.arrow.imageTintList = EventManager.primaryColorStateList
        binding.scrollToTopButton.setOnClickListener(ParticipantsClickHandler(this))

        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        // This listener is registered here and removed by the binding's teardown block; see
        // onOffsetChanged for what it does.
        binding.appBarLayout.addOnOffsetChangedListener(this)
        val outlineProvider = AppBarOutlineProvider(binding.appBarLayout)
        binding.appBarLayout.clipToOutline = true
        binding.appBarLayout.outlineProvider = outlineProvider

        f_2.n(binding.followingRecycler, arrayOf(Feature.LIVE_TRACKING), true, FollowingFeatureAction(this))

        binding.headerRecycler.adapter = followingAdapter

        with(binding.timelineRecycler) {
            this.addItemDecoration(TimelineItemDecoration(this))
            // canScrollVertically(1) is false once the list cannot move further down, so every
            // scroll change while at the bottom asks the view model for the next page.
            this.setOnScrollChangeListener { v, _, _, _, _ ->
                if (!v.canScrollVertically(1)) {
                    viewModel.getNextPage()
                }
            }
            this.adapter = timelineAdapter
        }

        // Each observer is tied to viewLifecycleOwner, so it stops receiving updates when the view
        // is destroyed and is registered again for each new view. setNotificationSettings is
        // called before participant is observed.
        EventManager.currentEventSource.observe(viewLifecycleOwner, EventChangeObserver(this))
        UnreadBadgeStore.unread.observe(viewLifecycleOwner, ParticipantDao(this))
        mainViewModel.setNotificationSettings(NotificationManagerCompat.from(requireContext()))
        mainViewModel.participant.observe(viewLifecycleOwner, ParticipantObserver(this))
        viewModel.pagingTrigger.observe(viewLifecycleOwner, PagingTriggerObserver(this))
        viewModel.refreshEvents.observe(viewLifecycleOwner, RefreshObserver(this))
        viewModel.timelineEvent.observe(viewLifecycleOwner, TimelineEventObserver(this))
        viewModel.showEventSwitch.observe(viewLifecycleOwner, EventSwitchObserver(this))
        viewModel.timelineContent.observe(viewLifecycleOwner, TimelineContentObserver(this))
        viewModel.timeline.observe(viewLifecycleOwner, TimelineObserver(this))
        viewModel.showLiveTracking.observe(viewLifecycleOwner, LiveTrackingObserver(this))

        // Feature discovery is shown once, for an event whose welcome was already shown
        if (viewModel.hasMultipleEvents() &&
            !AppPreferences.defaultPreferences.getBoolean("feature_discovery_shown", false) &&
                AppPreferences.welcomeShownEvents.contains(viewModel.eventId)) {
            // This check runs before the welcome bookkeeping below, so the first time an event is
            // opened, feature discovery is never triggered. It fires on a later open, and only
            // once, because the flag is saved right after it.
            viewModel.refreshEvents.postTrueEvent()
            AppPreferences.defaultPreferences.edit {
                putPreference("feature_discovery_shown" to true)
            }
        }

        // Show the welcome message the first time this event is opened
        val welcomeShownEvents = AppPreferences.welcomeShownEvents.toMutableList()
        // The ids are stored as one string joined with ";", so adding event 7 to a stored list
        // holding 3 saves "3;7".
        if (!welcomeShownEvents.contains(viewModel.eventId)) {
            welcomeShownEvents.add(viewModel.eventId)
            AppPreferences.defaultPreferences.edit {
                putString("welcome_shown", welcomeShownEvents.joinToString(";"))
            }

            // showWelcome is set only when this event id was not already in the stored list.
            viewModel.showWelcome.value = true
        }
    }

    /** The nav controller the timeline's click handlers navigate with. */
    fun getFeatureState() = navController

    /**
     * verticalOffset is 0 when the app bar is fully expanded and negative while it collapses. An
     * offset of -40, for example, turns swipe refresh off, so the pull gesture can only start with
     * the app bar fully open.
     */
    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
        binding.swipeRefresh.isEnabled = verticalOffset >= 0
    }
}
