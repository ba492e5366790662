/*
 * Shows the stored races in a bottom-sheet list and hands the tapped race's id back through a
 * fragment result before closing. The view model's LiveData feeds a RaceListObserver bound to this
 * fragment, while the adapter is a field that lives as long as the fragment.
 */
package nu.veldezo.event_core.feature.race_list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.databinding.FragmentRaceListBottomSheetBinding
import app.racelist.RaceListAdapter
import app.racelist.RaceListArgs
import app.racelist.RaceListObserver
import app.extensions.viewBinding

@AndroidEntryPoint
class RaceListBottomSheetFragment : Hilt_RaceListBottomSheetFragment(R.layout.fragment_race_list_bottom_sheet) {

    /**
     * Because the adapter outlives the view, this block detaches it from the recycler, which was
     * only ever attached in onViewCreated.
     */
    private val binding by viewBinding(FragmentRaceListBottomSheetBinding::bind) {
        recycler.adapter = null
    }

    private val viewModel: RaceListViewModel by viewModels()

    private val navController by lazyNavController()

    val navArgs: RaceListArgs by navArgs()

    // Hands the selected race back to the caller and closes the sheet.
    val adapter = RaceListAdapter {
        // A caller must listen on this request key and read this bundle key; only the race id is
        // sent, and it is set before navigating up.
        setFragmentResult("request_selected_race", bundleOf("key_selected_race" to it.id))
        navController.navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recycler.adapter = adapter

        viewModel.races.observe(viewLifecycleOwner, RaceListObserver(this))
    }

}
