package nu.veldezo.event_core.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.state.IconProfileState
import nu.veldezo.event_core.data.model.Participant

/**
 * The round button on a participant or profile: shows a participant's initials' place holder or an
 * icon state, dimmed while loading.
 */
class EventProfileStateButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    fun setProfileState(participant: Participant) {
        contentDescription = participant.displayName()
    }

    fun setProfileState(state: IconProfileState) {
        setImageResource(state.icon)
        imageTintList = state.tint
    }

    fun setLoading(loading: Boolean) {
        alpha = if (loading) 0.5f else 1f
    }
}
