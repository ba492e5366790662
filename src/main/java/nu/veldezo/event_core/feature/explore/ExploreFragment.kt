/*
 * Builds the explore screen: four recycler lists (header buttons, races, shortcuts, featured
 * participants) are filled from ExploreViewModel LiveData, and their click handlers log analytics
 * events and then navigate or open a URL. The adapters are created once per fragment instance,
 * attached in onViewCreated and detached again by the binding's cleanup block. The app bar's
 * scroll offset gates swipe-to-refresh, which calls viewModel.refresh(), and the shared
 * UnreadBadgeStore drives the notification indicator.
 */
package nu.veldezo.event_core.feature.explore

import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.mylaps.eventapp.emociontimerapp.R
import explore.ExploreHeaderAdapter
import explore.ExploreRaceDirections
import explore.ParticipantsAdapter
import featured.ExploreFeaturedDirections
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import app.ui.extensions.openUrl
import badge.UnreadBadgeStore
import nu.veldezo.event_core.data.model.ButtonAction
import nu.veldezo.event_core.databinding.FragmentExploreBinding
import nu.veldezo.event_core.global.Feature
import races.ExploreRaceAdapter
import shortcuts.DefaultItemClickHandler
import app.event.EventManager
import app.extensions.viewBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The fragment is its own AppBarLayout offset listener, so the same instance is both registered in
 * onViewCreated and removed in the binding cleanup.
 */
@AndroidEntryPoint(Fragment::class)
class ExploreFragment :
    Hilt_ExploreFragment(R.layout.fragment_explore),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * The cleanup block reverses each attachment made in onViewCreated: the offset listener, all
     * four adapters and the refresh listener. The adapters are fields that outlive any single view
     * hierarchy.
     */
    private val binding by viewBinding(FragmentExploreBinding::bind) {
        this.appBarLayout.removeOnOffsetChangedListener(this@ExploreFragment)
        this.raceRecycler.adapter = null
        this.featuredRecycler.adapter = null
        this.widgetRecycler.adapter = null
        this.headerRecycler.adapter = null
        this.swipeRefreshLayout.setOnRefreshListener(null)
    }
    private val viewModel by viewModels<ExploreViewModel>()
    private val navController by lazyNavController()

    /**
     * Only LIVE_TRACKING buttons are tracked. Every header button either navigates or opens a URL.
     */
    private val headerAdapter = ExploreHeaderAdapter { item ->
        val action = item.action
        when (action) {
            ButtonAction.LIVE_TRACKING -> viewModel.analytics.tracker.track(
                AnalyticsEvent("explore_click_live_tracking", AnalyticsParams.Default())
            )
            else -> Unit
        }
        // A null action and an action without directions both fall through to opening item.url.
        if (action?.directions != null) {
            navController.navigateSafely(action.directions!!)
        } else {
            openUrl(item.url)
        }
    }
    /**
     * Tracks the race title and id, then opens that race by id.
     */
    private val raceAdapter = ExploreRaceAdapter(this) { race ->
        val title = race.title
        val id = race.id
        viewModel.analytics.tracker.track(
            AnalyticsEvent("explore_click_timetable", AnalyticsParams.RaceItem(title, id))
        )
        navController.navigateSafely(ExploreRaceDirections(id))
    }
    private val shortcutAdapter = DefaultItemClickHandler {
        val directions = it.directions
        // A shortcut with null directions does nothing: it is neither tracked nor navigated. A
        // type outside the four listed strings still navigates, but without an analytics event.
        if (directions != null) {
            when (it.type) {
                "custom" -> viewModel.analytics.tracker.track(
                    AnalyticsEvent("explore_click_shortcut_custom", AnalyticsParams.Shortcut(it.title, it.id))
                )
                "selfie" -> viewModel.analytics.tracker.track(
                    AnalyticsEvent("explore_click_shortcut_selfie", AnalyticsParams.Default())
                )
                "program" -> viewModel.analytics.tracker.track(
                    AnalyticsEvent("explore_click_shortcut_program", AnalyticsParams.Default())
                )
                "contact" -> viewModel.analytics.tracker.track(
                    AnalyticsEvent("explore_click_shortcut_contact", AnalyticsParams.Default())
                )
            }
            navController.navigateSafely(directions)
        }
    }
    private val featuredAdapter = ParticipantsAdapter {
        viewModel.analytics.tracker.track(
            AnalyticsEvent("explore_click_featured", AnalyticsParams.Default())
        )
        navController.navigateSafely(ExploreFeaturedDirections(it.id))
    }

    var itemAnimator: RecyclerView.ItemAnimator? = null

    override fun onViewCreated(
        view: View,
        bundle: Bundle?
    ) = with(binding) {
        viewModel.analytics.tracker.track(
            AnalyticsEvent("explore_view", AnalyticsParams.Default())
        )

        // The container's layout transition animates only its own children and leaves parent
        // layouts unanimated.
        notificationContainer.layoutTransition.setAnimateParentHierarchy(false)

        androidx.camera.camera2.internal.f_2.n(favoritesButton, arrayOf(Feature.LIVE_TRACKING), true) { v -> v.setOnClickListener {
            navController.navigateSafely(
                ExploreFragmentDirections.actionFragmentExploreToFragmentLiveTracking()
            )
        } }

        notificationsButton.setOnClickListener {
            navController.navigateSafely(
                ExploreFragmentDirections.actionFragmentExploreToFragmentSettings()
            )
        }

        // The unread dot is tinted with the event's primary colour.
        unreadIndicator.imageTintList = EventManager.primaryColorStateList

        swipeRefreshLayout.setOnRefreshListener { viewModel.refresh() }
        appBarLayout.addOnOffsetChangedListener(this@ExploreFragment)
        appBarLayout.clipToOutline = true
        // The outline runs 64 dp past the bottom edge, so with clipping only the top corners show
        // as rounded. At density 2, the outline is 128 px taller than the view and has an 8 px
        // corner radius.
        appBarLayout.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(
                view: View,
                outline: Outline
            ) {
                val density = view.resources.displayMetrics.density
                outline.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height + (64 * density).toInt(),
                    4f * density
                )
            }
        }

        headerRecycler.adapter = headerAdapter
        raceRecycler.adapter = raceAdapter

        widgetRecycler.adapter = shortcutAdapter

        featuredRecycler.adapter = featuredAdapter

        // A null count hides the whole container. A count of 0 shows the container without the
        // dot, and 3 shows both.
        UnreadBadgeStore.unread.observe(viewLifecycleOwner) {
            notificationContainer.isVisible = it != null
            unreadIndicator.isVisible = (it ?: 0) > 0
        }

        viewModel.unreadNotifications.observe(viewLifecycleOwner) {
            // The header adapter only receives whether any notification is unread, not the count.
            headerAdapter.setUnreadNotifications(it.count > 0)
        }

        // Each list adapter gets a fresh submitList whenever its LiveData emits. The observers are
        // tied to viewLifecycleOwner, so they stop with the view.
        viewModel.headerComponents.observe(viewLifecycleOwner) { headerAdapter.submitList(it) }
        viewModel.races.observe(viewLifecycleOwner) { raceAdapter.submitList(it) }
        viewModel.shortcuts.observe(viewLifecycleOwner) { shortcutAdapter.submitList(it) }
        viewModel.featured.observe(viewLifecycleOwner) { featuredAdapter.submitList(it) }
        viewModel.contactInfo.observe(viewLifecycleOwner) {
            headerAdapter.setContactInfo(it)
        }
    }

    // Swipe-to-refresh is only allowed while the app bar is fully expanded
    override fun onOffsetChanged(
        appBarLayout: AppBarLayout,
        verticalOffset: Int
    ) {
        // Any negative offset disables refreshing. For example, -40 while the app bar is partly
        // collapsed turns it off until the offset returns to 0.
        binding.swipeRefreshLayout.isEnabled = verticalOffset == 0
    }
}
