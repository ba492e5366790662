package nu.veldezo.event_core.data.model

import com.mylaps.eventapp.emociontimerapp.R

/** The text of the button that shares a participant's result with this overlay. */
val DynamicOverlayData.buttonTextRes: Int
    get() = when (this) {
        DynamicOverlayData.Empty -> R.string.participant_share_result
        else -> R.string.participant_share_result_overlay
    }
