package nu.veldezo.event_core.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What opening a push notification leads to. Built from the push's category, or passed whole as
 * the Parcelable extra "extra_notification_action".
 */
sealed class NotificationAction : Parcelable {

    override fun describeContents(): Int = 0

    /** A followed participant passed a timing point (or started): open live tracking. */
    data class ParticipantPassedTimingPointAction(
        val participantId: Long,
        val raceId: Long,
    ) : NotificationAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(participantId)
            dest.writeLong(raceId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParticipantPassedTimingPointAction> {
                override fun createFromParcel(source: Parcel) =
                    ParticipantPassedTimingPointAction(source.readLong(), source.readLong())

                override fun newArray(size: Int) = arrayOfNulls<ParticipantPassedTimingPointAction>(size)
            }
        }
    }

    /** A followed participant finished: open the participant. */
    data class ParticipantFinishedAction(val participantId: Long) : NotificationAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(participantId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ParticipantFinishedAction> {
                override fun createFromParcel(source: Parcel) = ParticipantFinishedAction(source.readLong())

                override fun newArray(size: Int) = arrayOfNulls<ParticipantFinishedAction>(size)
            }
        }
    }

    /** The official results are out: open the rankings. */
    object OfficialResultsAction : NotificationAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) = Unit

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfficialResultsAction> {
            override fun createFromParcel(source: Parcel) = OfficialResultsAction

            override fun newArray(size: Int) = arrayOfNulls<OfficialResultsAction>(size)
        }
    }

    /** An article was published: open it. */
    data class ArticleAction(val articleId: Long) : NotificationAction() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeLong(articleId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ArticleAction> {
                override fun createFromParcel(source: Parcel) = ArticleAction(source.readLong())

                override fun newArray(size: Int) = arrayOfNulls<ArticleAction>(size)
            }
        }
    }
}
