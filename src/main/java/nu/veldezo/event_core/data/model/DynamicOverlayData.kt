package nu.veldezo.event_core.data.model

import android.content.Context
import android.view.View

/** What an event's dynamic selfie overlay draws over a selfie for a participant. */
sealed class DynamicOverlayData {
    /** The view to draw over the selfie for [participant]. */
    abstract fun getOverlayView(context: Context, participant: Participant): View

    /** No dynamic overlay: an empty view. */
    object Empty : DynamicOverlayData() {
        override fun getOverlayView(context: Context, participant: Participant): View = View(context)
    }
}
