/*
 * Builds an event profile screen nested in a parent fragment: views come from ViewBindingFactory,
 * and onViewCreated wires click listeners, the timeline adapter and three LiveData observers of a
 * ProfileViewModel scoped to the parent. Observer and listener classes receive this fragment, so
 * binding and adapter are internal. As an AppBarLayout offset listener it toggles swipe-to-refresh
 * on the root.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import dagger.hilt.android.AndroidEntryPoint
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import app.navigation.directions.ActionGlobalTracking
import app.event.EventManager
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import nu.veldezo.event_core.data.model.ListUpdate
import profile.ActionClickListener
import app.profile.ActivityListObserver
import profile.ProfileClickListener
import app.profile.ProfileHeaderObserver
import app.profile.RefreshingObserver
import profile.StateClickListener
import timeline.TimelineAdapter

@AndroidEntryPoint
class EventProfileFragment : Hilt_EventProfileFragment(), AppBarLayout.OnOffsetChangedListener {
    /**
     * The trailing block undoes two hookups made in onViewCreated: it removes this fragment as
     * offset listener and clears the recycler's adapter.
     */
    internal val binding by viewBinding(ViewBindingFactory) {
        appBarLayout.removeOnOffsetChangedListener(this@EventProfileFragment)
        activityRecycler.adapter = null
    }

    /**
     * The parent ProfileFragment's scope shares this state with the profile screen, which observes
     * it, and keeps it across view recreation.
     */
    internal val viewModel: ProfileViewModel by viewModels({ requireParentFragment() })
    private val navController by lazyNavController()

    /**
     * The adapter is created with the fragment, not the view, so one instance spans view
     * recreations. The first callback logs a click, then opens the participant only for started or
     * finished updates. Any other item is only logged. The second callback opens tracking for the
     * item's participant and race.
     */
    internal val adapter = TimelineAdapter({ item ->
        viewModel.analytics.tracker.track(AnalyticsEvent("profile_click_activity", AnalyticsParams.Click(null, 3)))
        if (item is ListUpdate.ParticipantStarted) {
            navigateSafely(navController, item.participant.toDirections())
        } else if (item is ListUpdate.ParticipantFinished) {
            navigateSafely(navController, item.participant.toDirections())
        }
    }, {
        navigateSafely(
            navController,
            ActionGlobalTracking(
                it.participant.id,
                it.participant.raceId
            )
        )
    }, null, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.trackProfileView(true)
        with(binding) {
            // bottomContent must have a LayoutTransition or this throws; false keeps its child
            // changes from animating parent views.
            bottomContent.layoutTransition.setAnimateParentHierarchy(false)
            arrow.imageTintList = EventManager.primaryColorStateList
            appBarLayout.apply {
                backgroundTintList = EventManager.primaryColorStateList
                addOnOffsetChangedListener(this@EventProfileFragment)
                // The listener is attached first, then the bar is forced open without animation on
                // each new view.
                setExpanded(true, false)
            }

            // Each listener class serves two views, told apart only by the index argument.
            avatarCard.setOnClickListener(ProfileClickListener(this@EventProfileFragment, 0))
            qrButton.setOnClickListener(ActionClickListener(this@EventProfileFragment, 0))
            startNumberLayout.setOnClickListener(StateClickListener(this@EventProfileFragment, 0))

            followingContainer.setOnClickListener(ProfileClickListener(this@EventProfileFragment, 1))

            settingsButton.setOnClickListener(ActionClickListener(this@EventProfileFragment, 1))
            logoutButton.setOnClickListener(StateClickListener(this@EventProfileFragment, 1))

            activityRecycler.adapter = adapter

            // Observe viewModel
            viewModel.profileHeader.observe(viewLifecycleOwner, ProfileHeaderObserver(this@EventProfileFragment))
            // Observers tied to viewLifecycleOwner stop with the view and are added again for the
            // next view.
            viewModel.refreshing.observe(viewLifecycleOwner,
                RefreshingObserver(this@EventProfileFragment)
            )
            viewModel.activityList.observe(viewLifecycleOwner,
                ActivityListObserver(this@EventProfileFragment)
            )
        }
    }

    /**
     * AppBarLayout reports 0 when fully open and negative values while collapsing. Offset 0
     * enables the root and offset -40 disables it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Only enable swipe refresh if the AppBar is expanded
        binding.root.isEnabled = verticalOffset >= 0
    }
}
