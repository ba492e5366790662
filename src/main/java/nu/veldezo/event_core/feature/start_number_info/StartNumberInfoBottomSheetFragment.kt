/*
 * Shows start number info as a bottom sheet dialog that opens fully expanded, with its description
 * links tinted in the event's secondary color.
 */
package nu.veldezo.event_core.feature.start_number_info

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentStartNumberInfoBottomSheetBinding
import app.event.EventManager
import app.extensions.viewBinding

@AndroidEntryPoint
class StartNumberInfoBottomSheetFragment :
    Hilt_StartNumberInfoBottomSheetFragment(R.layout.fragment_start_number_info_bottom_sheet) {

    private val binding by viewBinding(FragmentStartNumberInfoBottomSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Turning off parent-hierarchy animation keeps the container's layout transitions from
        // also animating the sheet's enclosing views when the container changes size.
        binding.container.layoutTransition.apply {
            setAnimateParentHierarchy(false)
        }

        binding.description.setLinkTextColor(EventManager.getSecondaryColor())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            // With skipCollapsed set, dragging the expanded sheet down hides it at once instead of
            // stopping at a collapsed height.
            it.behavior.skipCollapsed = true
            it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
