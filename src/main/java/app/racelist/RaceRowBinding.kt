package app.racelist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of a race row (list_item_race), as RaceListAdapter builds them after looking each one
 * up; variant is the row kind the adapter passes.
 */
class RaceRowBinding(
    val root: ConstraintLayout,
    val check: ImageView,
    val divider: View,
    val icon: ImageView,
    val info: TextView,
    val nameAndDistance: TextView,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}
