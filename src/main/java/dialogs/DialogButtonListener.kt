package dialogs

import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment

/**
 * The confirming button of the click classes' dialogs; [mode] picks what it confirms on [target]:
 * 0 resets the events filter, 3 unlinks the start number.
 */
class DialogButtonListener(private val mode: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> ViewModelProvider(target as EventFilterBottomSheetFragment)[EventFilterViewModel::class.java]
                .eventFilterRepository.resetFilters()
            3 -> (target as ProfileStartNumberBottomSheetFragment).let {
                it.viewModel.unlinkStartNumber(it.binding.startNumberLayout.startNumberInput.text.toString())
            }
            else -> throw IllegalArgumentException("DialogButtonListener has no mode $mode")
        }
    }
}
