/*
 * Shows a participant's stats, multisport stats and splits inside a parent fragment, sharing that
 * parent's ParticipantDetailViewModel. onViewCreated first styles the start time and share button
 * from EventManager. It then builds the stats grid, the multisport list and the splits list, and
 * finally subscribes handler objects to four view model streams, all bound to the view lifecycle.
 * The stats grid needs the recycler's measured width, so it is set up at once when the recycler is
 * already laid out and is otherwise deferred to a layout listener.
 */
package nu.veldezo.event_core.feature.participant_detail.after

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import callback.CombinedStateHandler
import callback.LayoutReadyListener
import callback.ParticipantObserver
import callback.SplitsSourceHandler
import callback.SplitsWithStateHandler
import com.google.android.flexbox.FlexboxItemDecoration
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.viewBinding
import app.event.getDynamicOverlayData
import nu.veldezo.event_core.data.model.buttonTextRes
import app.event.getPrimaryColor
import participant.multisport.MultiSportStatsAdapter
import participant.multisport.TransitionSpacingDecoration
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.ParticipantDetailAfterBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import nu.veldezo.event_core.feature.participant_detail.stats.ParticipantStatsLayoutManager
import app.participantstats.ParticipantStatsAdapter
import splits.ParticipantSplitsAdapter
import kotlin.math.floor

/**
 * Show the stats of the selected [Participant]
 */
@AndroidEntryPoint
class ParticipantDetailAfterFragment : Hilt_ParticipantDetailAfterFragment() {

    /**
     * The lambda given with the binding sets the splits adapter to null, while splitsAdapter
     * itself outlives each view.
     */
    val binding: ParticipantDetailAfterBinding by viewBinding(ParticipantDetailAfterBinding::bind) { splits.adapter = null }

    /**
     * Scoped to the parent fragment, so every child of that parent asking this way gets the same
     * instance, with its jobs and LiveData.
     */
    val viewModel: ParticipantDetailViewModel by viewModels({ requireParentFragment() })

    private val navController by lazyNavController()

    /**
     * lateinit: assigned in onViewCreated, so reading it before the first view exists throws.
     */
    lateinit var statsAdapter: MultiSportStatsAdapter

    /**
     * Created once per fragment, unlike statsAdapter, so the same instance is reattached when the
     * view is recreated.
     */
    val splitsAdapter = ParticipantSplitsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Keeps the root's layout-change animations from also animating its parent views.
        binding.root.layoutTransition.setAnimateParentHierarchy(false)
        binding.splitsStartTime.setTextColor(EventManager.getPrimaryColor())
        binding.shareResultButton.setText(EventManager.getDynamicOverlayData().buttonTextRes)

        // Stats
        val statsRecycler = binding.statsRecycler

        // The immediate path is taken only when the recycler is laid out with no pending layout,
        // so measuredWidth is real. Otherwise LayoutReadyListener, given the recycler and this
        // fragment, is added as a layout-change listener.
        if (ViewCompat.isLaidOut(statsRecycler) && !statsRecycler.isLayoutRequested) {
            // Column count is the width divided by the item width, rounded down: 1000 px over 300
            // px items gives 3, and a width under one item gives 0.
            val width: Int = floor(statsRecycler.measuredWidth.toFloat() / statsRecycler.resources.getDimensionPixelSize(R.dimen.participant_stats_item_width)).toInt()
            val layoutManager = ParticipantStatsLayoutManager(requireContext(), width)

            // Sets the value and requests layout only when it differs, avoiding an extra layout
            // pass.
            if (layoutManager.justifyContent != 2) {
                layoutManager.justifyContent = 2
                layoutManager.requestLayout()
            }

            statsRecycler.setLayoutManager(layoutManager)
            // The adapter receives the same column count as the layout manager.
            statsRecycler.setAdapter(ParticipantStatsAdapter(width))
        } else {
            statsRecycler.addOnLayoutChangeListener(LayoutReadyListener(statsRecycler, this))
        }

        // This spacing decoration is added on both paths, so it is already in place when a
        // deferred layout manager arrives.
        val decoration = FlexboxItemDecoration(requireContext())
        val icon = AppCompatResources.getDrawable(requireContext(), R.drawable.flexbox_spacing)
        // Fails with IllegalArgumentException if the drawable cannot be resolved.
        require(icon != null) { "Drawable cannot be null." }
        decoration.setDrawable(icon)
        decoration.setOrientation(1)
        statsRecycler.addItemDecoration(decoration)

        // With no item animator, stats updates are drawn in place instead of animated.
        statsRecycler.setItemAnimator(null)

        // Made for each view, so its timers follow this view's lifecycle.
        statsAdapter = MultiSportStatsAdapter(viewLifecycleOwner)
        binding.multisportStatsRecycler.run {
            addItemDecoration(TransitionSpacingDecoration())
            adapter = statsAdapter
        }

        binding.splits.adapter = splitsAdapter

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // a recreated view subscribes afresh; each handler receives this fragment.
        viewModel.participant.observe(viewLifecycleOwner, ParticipantObserver(this))
        viewModel.combinedState.observe(viewLifecycleOwner, CombinedStateHandler(this))
        viewModel.splitsSource.observe(viewLifecycleOwner, SplitsSourceHandler(this))
        viewModel.splitsWithState.observe(viewLifecycleOwner, SplitsWithStateHandler(this))
    }

    companion object {
    }
}
