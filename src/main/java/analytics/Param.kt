package analytics

import android.os.Bundle
import androidx.core.os.bundleOf

/** The parameters of the participant screens' analytics events. */
object Param {
    /** The participant a user acted on. */
    data class ParticipantIdParam(val participantId: Long) : AnalyticsData() {
        override fun toBundle(): Bundle = bundleOf("participant_id" to participantId)
    }
}
