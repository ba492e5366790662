/*
 * Colours the ranking info sheet from EventManager's event colours and opens it fully expanded.
 * onCreateDialog configures the bottom-sheet behaviour before the view exists, then onViewCreated
 * tints the markers, line, circles, tracking icon and button text each time the view is built. The
 * confirmation button dismisses the sheet.
 */
package nu.veldezo.event_core.feature.ranking

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import nu.veldezo.event_core.databinding.FragmentRankingInfoBottomSheetBinding
import app.extensions.viewBinding

/**
 * Bottom sheet showing ranking information.
 */
@AndroidEntryPoint
class RankingInfoBottomSheetFragment : Hilt_RankingInfoBottomSheetFragment(R.layout.fragment_ranking_info_bottom_sheet) {

    private val binding by viewBinding(FragmentRankingInfoBottomSheetBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // This needs the container's layoutTransition to be set in the layout, or the call
            // fails on null.
            container.layoutTransition.setAnimateParentHierarchy(false)
            markerStart.icon.imageTintList = EventManager.primaryStateList
            (markerStop.background as ImageView).imageTintList = EventManager.secondaryStateList
            horizontalLine.backgroundTintList = EventManager.primaryStateList
            outerCircle.imageTintList = EventManager.primaryStateList
            innerCircle.imageTintList = EventManager.primaryStateList
            backgroundCircle.backgroundTintList = EventManager.primaryStateList
            trackingIcon.imageTintList = EventManager.primaryStateList
            confirmationButton.run {
                setTextColor(EventManager.contrastingPrimaryColor)
                setOnClickListener {
                    dismiss()
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast holds only while the superclass builds a BottomSheetDialog, and otherwise it
        // throws.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.isDraggable = true
            // The sheet opens at full height rather than at a peek height, and it can still be
            // dragged closed.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

}
