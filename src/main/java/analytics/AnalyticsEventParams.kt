package analytics

import androidx.core.os.bundleOf

/** Parameters of the participant detail's events (ClickRouter). */
object AnalyticsEventParams {
    /** The participant the event is about (its id). */
    data class ParticipantParams(val participantId: Long) : AnalyticsData() {
        override fun toBundle() = bundleOf("object_id" to participantId)
    }
}
