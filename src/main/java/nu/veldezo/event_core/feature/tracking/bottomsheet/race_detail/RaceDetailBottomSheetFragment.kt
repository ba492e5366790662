/*
 * Shows one race's points of interest, statistics and loading state in a bottom sheet that opens
 * fully expanded. The data comes from RaceDetailViewModel as LiveData, and every observer is tied
 * to viewLifecycleOwner. The race and the POI cache both feed the same PoiAdapter. SyncScheduler
 * is started at the end of onViewCreated, and each of its sync emissions makes the whole list
 * rebind; the block given to viewBinding stops the scheduler and removes those observers again.
 */
package nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.data.model.UnitDistance
import nu.veldezo.event_core.databinding.FragmentRaceDetailBottomSheetBinding
import poi.PoiAdapter
import settings.EventRepository
import sync.SyncScheduler
import app.extensions.viewBinding

@AndroidEntryPoint
class RaceDetailBottomSheetFragment :
    Hilt_RaceDetailBottomSheetFragment(R.layout.fragment_race_detail_bottom_sheet) {

    /**
     * This block stops SyncScheduler and drops this view's sync observers, which undoes the start
     * call and the observe call made in onViewCreated.
     */
    val binding by viewBinding(FragmentRaceDetailBottomSheetBinding::bind) {
        SyncScheduler.stop(requireContext())
        SyncScheduler.sync.removeObservers(viewLifecycleOwner)
    }

    private val viewModel by viewModels<RaceDetailViewModel>()

    val eventLogger by lazyNavController()

    lateinit var poiAdapter: PoiAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With parent-hierarchy animation off, layout changes inside the sheet and the POI
        // container animate only those views and not their ancestors.
        binding.bottomSheet.layoutTransition.setAnimateParentHierarchy(false)
        binding.poiContainer.layoutTransition.setAnimateParentHierarchy(false)

        binding.loadingIndicator.setIndicatorColor(EventManager.getPrimaryColor())

        // Tapping a POI navigates to poi_details and passes the POI's id under the key "pid".
        poiAdapter = PoiAdapter { poi ->
            eventLogger.navigate(
                R.id.poi_details,
                bundleOf(
                    "pid" to poi.id,
                ),
            )
        }
        // A zero change duration lets rows redraw without a crossfade, which matters because every
        // sync emission triggers a full notifyDataSetChanged.
        binding.poiRecycler.itemAnimator?.changeDuration = 0L
        binding.poiRecycler.adapter = poiAdapter

        // The when is exhaustive over UnitDistance, so adding a new unit means adding a matching
        // subtitle string here.
        binding.lengthSubtitle.text =
            getString(
                when (EventRepository.getDistanceUnit()) {
                    UnitDistance.KILOMETERS -> R.string.race_detail_statistics_total_kilometers
                    UnitDistance.MILES -> R.string.race_detail_statistics_total_miles
                },
            )

        viewModel.isLoading.observe(viewLifecycleOwner) { loading ->
            binding.loadingIndicator.isVisible = loading
        }

        // The race and poiCache observers both submit to the same adapter, so whichever emits last
        // decides the list that is shown. A null race is ignored here, while a null cache clears
        // the list.
        viewModel.race.observe(viewLifecycleOwner) { race ->
            race?.let { poiAdapter.submitList(it.pois) }
        }

        // Only the two record rows hide when their value is null; the count and age fields simply
        // receive null text.
        viewModel.stats.observe(viewLifecycleOwner) { stats ->
            binding.amountMen.text = stats.amountMen?.toString()
            binding.amountWomen.text = stats.amountWomen?.toString()
            binding.averageAge.text = stats.averageAge?.toString()
            binding.recordMen.text = stats.recordMen?.toString()
            binding.recordMenContainer.isVisible = stats.recordMen != null
            binding.recordWomen.text = stats.recordWomen?.toString()
            binding.recordWomenContainer.isVisible = stats.recordWomen != null
        }

        viewModel.poiCache.observe(viewLifecycleOwner) { cache ->
            poiAdapter.submitList(cache?.pois)
        }

        // The emitted value is ignored, and every emission rebinds all rows.
        SyncScheduler.sync.observe(viewLifecycleOwner) {
            poiAdapter.notifyDataSetChanged()
        }

        // Periodic updates every 30 seconds while the view exists
        SyncScheduler.start(requireContext(), 30000L)
    }

    /**
     * Starting expanded with skipCollapsed set makes the sheet move only between expanded and
     * hidden, never to a peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheet.behavior.skipCollapsed = true
        return bottomSheet
    }
}
