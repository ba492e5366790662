package review

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.bridge.AppConfigBridge
import app.review.ReviewDialog
import app.navigation.directions.ActionGlobalParticipantDetailBottomSheetFragment
import app.navigation.directions.ActionGlobalTracking
import com.mylaps.eventapp.emociontimerapp.BuildConfig
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Profile

/**
 * The main screen's [Router]: navigates in the activity's event nav host (R.id.event_nav_host).
 */
class ReviewRouter(
    private val activity: FragmentActivity,
    private val configBridge: AppConfigBridge,
) : Router {

    private val navController: NavController
        get() = (activity.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment).navController

    override fun open(action: NotificationAction) {
        when (action) {
            is NotificationAction.ParticipantPassedTimingPointAction ->
                navController.navigate(ActionGlobalTracking(action.participantId, action.raceId))
            is NotificationAction.ParticipantFinishedAction ->
                navController.navigate(ActionGlobalParticipantDetailBottomSheetFragment(action.participantId))
            NotificationAction.OfficialResultsAction -> navController.navigate(R.id.ranking_list)
            is NotificationAction.ArticleAction -> navController.navigate(
                R.id.action_global_articleBottomSheetFragment, bundleOf("articleId" to action.articleId)
            )
        }
    }

    override fun openLogin() {
        navController.navigate(R.id.fragment_login)
    }

    override fun openNotificationSettings(channelId: String) {
        activity.startActivity(
            Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, BuildConfig.APPLICATION_ID)
                .putExtra(Settings.EXTRA_CHANNEL_ID, channelId)
        )
    }

    /** The review prompt of this screen (its rules decide whether it shows). */
    private val reviewDialog by lazy { ReviewDialog(activity) }

    /**
     * The stored participants changed (the screens that list them show them): once a followed
     * participant has finished, the review prompt is offered.
     */
    override fun showParticipants(participants: List<Participant>) {
        if (participants.any { it.isFollowing && it.finishTime != null }) reviewDialog.show()
    }

    override fun openEvent(event: Event?) {
        if (event == null) {
            configBridge.navigateToEventSelection()
        } else {
            navController.navigate(R.id.timeline, bundleOf("event_id" to event.id))
        }
    }

    /** Signed in: the login screen, if shown, is left. */
    override fun onAuthenticated(authenticated: Boolean) {
        if (authenticated && navController.currentDestination?.id == R.id.fragment_login) {
            navController.popBackStack()
        }
    }

    /** The profile screens observe the profile themselves; nothing to route. */
    override fun showProfile(profile: Profile?) {}

    override fun openRegistration(url: String) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
