/*
 * Shows the user's profile and their events list under a collapsing app bar. It shares a
 * ProfileViewModel owned by the parent fragment and a MainViewModel owned by the activity.
 * onViewCreated requests the profile, wires pull-to-refresh and the buttons to view-model calls,
 * then hands each LiveData to a separate observer object built around this fragment. Refresh
 * reloads only the events and is switched on or off by onOffsetChanged as the app bar moves.
 */
package nu.veldezo.event_core.feature.profile

import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import adapter.EventAdapter
import app.event.EventManager
import app.navigation.directions.ActionGlobalEventDetailBottomSheetFragment
import app.profile.GlobalProfileObserver
import app.profile.GlobalProfileRefreshAction
import app.profile.ItemSpacingDecoration
import profile.ProfileEventsAction
import profile.ProfileStateAction
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import com.google.android.material.appbar.AppBarLayout
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import nu.veldezo.event_core.databinding.FragmentProfileGlobalBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import viewbinding.viewBinding

@AndroidEntryPoint
class GlobalProfileFragment : Hilt_GlobalProfileFragment(), AppBarLayout.OnOffsetChangedListener {

    internal val binding by viewBinding(FragmentProfileGlobalBinding::bind) {
        it.eventsRecycler.adapter = null
    }

    /**
     * Scoped to the parent fragment, so the parent and this fragment use the same
     * ProfileViewModel; requireParentFragment throws if this fragment has no parent.
     */
    internal val viewModel: ProfileViewModel by viewModels({ requireParentFragment() })
    private val mainViewModel: MainViewModel by activityViewModels()

    private val navController by lazyNavController()

    /**
     * Built once per fragment instance, so the click lambdas look up navController and the context
     * only when an item is clicked.
     */
    private val eventAdapter: EventAdapter = EventAdapter(
        itemClicked = { event -> navController.navigateSafely(ActionGlobalEventDetailBottomSheetFragment(event.id)) },
        itemFavouriteClicked = { event -> mainViewModel.toggleFavourite(requireContext(), event) },
        null
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.retrieveProfile(true)
        // Stops the layout transition from also animating bottomContent's ancestors when its
        // children change.
        binding.bottomContent.layoutTransition.setAnimateParentHierarchy(false)

        EventManager.getPrimaryColorStateList().let {
            binding.appBarLayout.backgroundTintList = it
        }

        // The offset is only observed to enable the refresh layout while the app bar is fully expanded
        binding.appBarLayout.addOnOffsetChangedListener(this)
        // Expands without animation, so the offset starts at 0 and refresh begins enabled.
        binding.appBarLayout.setExpanded(true, false)

        binding.refreshLayout.setColorSchemeColors(f_2.E(R.attr.colorPrimary, binding.refreshLayout))
        binding.refreshLayout.setOnRefreshListener { viewModel.retrieveEvents() }

        // Replace the first existing item decoration with the general spacing
        with(binding.eventsRecycler) {
            // Only index 0 is removed before adding the spacing, so a recreated view does not
            // stack two spacing decorations.
            if (itemDecorationCount > 0) removeItemDecorationAt(0)
            val spacing = resources.getDimensionPixelSize(R.dimen.spacing_general)
            addItemDecoration(ItemSpacingDecoration(spacing))

            adapter = eventAdapter
        }

        binding.avatarCard.setOnClickListener { viewModel.onSettingsClick() }
        binding.followingContainer.setOnClickListener { viewModel.onConnectStartNumberClick() }
        binding.eventsEmpty.root.setOnClickListener { viewModel.onConnectStartNumberClick() }
        binding.logoutButton.setOnClickListener { viewModel.onLogoutClick() }
        binding.settingsButton.setOnClickListener { viewModel.onSettingsClick() }

        viewModel.trackProfileView()

        viewModel.participantLiveData.observe(viewLifecycleOwner, GlobalProfileObserver(this))

        mainViewModel.event.observe(viewLifecycleOwner, GlobalProfileRefreshAction(this))
        viewModel.eventsLiveData.observe(viewLifecycleOwner, ProfileEventsAction(this))

        viewModel.profileLiveData.observe(viewLifecycleOwner, ProfileStateAction(this))
    }

    override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
        // The offset is 0 when fully expanded and negative while collapsing; at -40, refresh is
        // disabled, so a downward swipe expands the bar instead.
        binding.refreshLayout.isEnabled = offset >= 0
    }
}
