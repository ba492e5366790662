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

    /** The participant whose state the button shows (the property form of setProfileState). */
    var profileState: Participant? = null
        @JvmName("assignProfileState")
        set(value) {
            field = value
            value?.let { setProfileState(it) }
        }

    /** Whether the button is dimmed while its action loads (the property form of setLoading). */
    var loading: Boolean = false
        @JvmName("assignLoading")
        set(value) {
            field = value
            setLoading(value)
        }
}
