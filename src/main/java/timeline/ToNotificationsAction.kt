package timeline

import android.view.View
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.timeline.TimelineFragment

/** Opens the notifications inbox (the notifications button; also imported as actions.ActionClickListener). */
class ToNotificationsAction(private val fragment: TimelineFragment) : () -> Unit, View.OnClickListener {
    override fun invoke() {
        fragment.navController.navigate(R.id.notificationsFragment)
    }

    override fun onClick(v: View) = invoke()
}
