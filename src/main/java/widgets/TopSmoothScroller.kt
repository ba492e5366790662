package widgets

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/** Scrolls a list so that the target item lands at its top (the scroll-to-top buttons). */
class TopSmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
}
