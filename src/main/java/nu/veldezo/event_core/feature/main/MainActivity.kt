package nu.veldezo.event_core.feature.main

import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.camera.camera2.internal.f_2
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.size
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.onNavDestinationSelected
import backup.BackupManager
import com.mylaps.eventapp.emociontimerapp.R
import com.squareup.moshi.Moshi
import app.bridge.AppConfigBridge as ConfigBridge
import databinding.EventMainBinding
import errors.ErrorEvents
import app.event.EventManager
import fragments.FragmentLifecycleHandler
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.runBlocking
import mainscreen.BaseActivity
import notifications.NotificationStatus
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.NotificationAction
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.global.Feature
import review.ReviewRouter
import review.Router
import session.SessionEvents
import startup.SelectedEventResult
import ui.Snackbar
import util.setBottomNavColors

class MainActivity : BaseActivity(), BackupManager {

    /**
     * [ConfigBridge] is called upon in [setupBottomNav] when no event is selected and is passed to the [router].
     */
    @javax.inject.Inject
    lateinit var configBridge: ConfigBridge

    /**
     * [Moshi] parses the participant sent along with a push notification.
     */
    @javax.inject.Inject
    lateinit var moshi: Moshi

    /**
     * [Router] is created in [onCreate] with this activity and the [configBridge].
     */
    lateinit var router: Router

    /**
     * [EventMainBinding] is used to access the layout elements of the main screen
     */
    internal val binding: EventMainBinding by lazy(LazyThreadSafetyMode.NONE) {
        EventMainBinding.inflate(layoutInflater)
    }

    /**
     * Registered for all fragments of the [supportFragmentManager], including nested ones, while the activity exists.
     */
    private val fragmentLifecycleCallbacks = FragmentLifecycleHandler()

    /**
     * [Snackbar] is the error popup shown in the snackbar anchor of the main layout
     */
    private val errorSnackbar: Snackbar by lazy {
        // Built lazily, so the anchor is cleared and the snackbar created only once, on the first
        // error; later errors reuse it.
        val view = findViewById<ViewGroup>(R.id.snackbar_anchor).apply { removeAllViews() }
        Snackbar.make(view).apply {
            val title = this.view.context.getString(R.string.general_oops)
            binding.titleTextView.isVisible = true
            binding.titleTextView.text = title
            updateLayout()
            //applying colorError to the snackbar icon
            binding.iconImageView.setColorFilter(ContextCompat.getColor(this.view.context, R.color.colorError))
            isError = true
        }
    }

    /**
     * Destinations on which the bottom navigation is shown
     */
    private val tabMenuIds = listOf(
        R.id.events_overview,
        R.id.saved_events,
        R.id.profile,
        R.id.timeline,
        R.id.explore,
        R.id.ranking_list,
        R.id.rankingFilterFragment,
        R.id.searchRankingFragment
    )

    /**
     * Updates the bottom navigation and the center button whenever the destination changes
     */
    private val navListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        binding.bottomNav.isVisible = destination.id in tabMenuIds
        // Re-checked on every destination change because it depends on the bottom navigation
        // visibility set just above.
        binding.centerButton.isVisible = isCenterButtonVisible(this)
    }

    /**
     * The [NavController] of the event nav host
     */
    private val navController: NavController by lazy(LazyThreadSafetyMode.NONE) {
        supportFragmentManager.findFragmentById(R.id.event_nav_host).let { it as NavHostFragment }.navController
    }

    /**
     * [MainViewModel] holds the logic for the main activity of the application.
     */
    private val viewModel: MainViewModel by viewModels()

    override suspend fun setBackupEnabled(enabled: Boolean) {
        viewModel.setBackupEnabled(enabled)
    }

    /**
     * Signs out through the view model (push token, optionally the account, session, cache); called
     * by the logout paths through f_2.w while this activity is resumed.
     */
    override suspend fun signOut(deleteAccount: Boolean) {
        viewModel.logout(deleteAccount)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        supportFragmentManager.registerFragmentLifecycleCallbacks(
            fragmentLifecycleCallbacks, true
        )

        // The configBridge must already be assigned here; reading an unset lateinit throws. The
        // router must exist before the observers below can call it.
        router = ReviewRouter(this, configBridge)

        onBackPressedDispatcher.addCallback {
            // Every back press finishes the activity, so this callback never pops the nav back
            // stack.
            finishAfterTransition()
        }

        viewModel.analytics.setUserProperty("app_name", getString(R.string.app_name))

        // Blocks the main thread until the check returns, because the start destination must be
        // known before the graph is set.
        val eventRouting = runBlocking { viewModel.checkSelectedEvent(intent) }
        val graph = navController.navInflater.inflate(R.navigation.main_nav_graph)
        // Set start destination based on whether there is a selected event, or multiple events
        graph.setStartDestination(
            when (eventRouting) {
                is SelectedEventResult.Found -> R.id.timeline
                SelectedEventResult.Empty -> R.id.eventsListFragment
                SelectedEventResult.Missing -> R.id.events_overview
            }
        )
        // Only a found event passes "event_id" as the start argument; the other outcomes start
        // without arguments.
        navController.setGraph(
            graph, when (eventRouting) {
                is SelectedEventResult.Found -> Bundle().apply { putLong("event_id", eventRouting.event.id) }
                else -> null
            }
        )

        /**
         * The bottom navigation is rebuilt whenever the selected event changes.
         */
        EventManager.currentEventSource.observe(this) {
            setupBottomNav(it)
        }

        ErrorEvents.error.observe(this) {
            errorSnackbar.show()
        }

        // A screen asked for the snackbar through the view model (MainViewModel.showSnackbar).
        viewModel.snackbar.observe(this) { if (it) errorSnackbar.show() }

        viewModel.pushAction.observe(this) { action ->
            router.open(action)
        }

        SessionEvents.loggedOut.observe(this) {
            router.openLogin()
        }

        viewModel.notificationSettings.observe(this) {
            router.openNotificationSettings(it)
        }

        viewModel.gpsSessionActive.observe(this) {
            binding.bgTracking.isVisible = it
        }

        // Observed only to keep the data active
        viewModel.participantLiveData.observe(this) {}

        viewModel.participantsLiveData.observe(this) {
            router.showParticipants(it)
        }

        viewModel.eventLiveData.observe(this, Observer {
            router.openEvent(it)
        })

        viewModel.authenticatedLiveData.observe(this) {
            router.onAuthenticated(it)
        }

        viewModel.profileLiveData.observe(this) {
            router.showProfile(it)
        }

        viewModel.canSendRegistrationLiveData.observe(this) {
            router.openRegistration(it)
        }

        /**
         * Deeplink handling
         */
        intent.getParcelableExtra<Uri>(EXTRA_DEEP_LINK)?.let { uri ->
            if (navController.graph.matchDeepLink(NavDeepLinkRequest.Builder.fromUri(uri).build()) != null) {
                navController.navigate(uri)
            }
        } ?: run {
            // Reached only when the deep link extra is absent. An unmatched deep link still yields
            // Unit from let, so the notification extras are then ignored too.
            intent.extras?.let { bundle ->

                // get notification data
                val notificationId =
                    bundle.getString("notification_id")
                        ?.toLongOrNull() ?: -1L

                // A missing or non-numeric "notification_id" becomes -1.
                val pushCategory =
                    bundle.getString("category")

                // With a category, the action is rebuilt from the push payload strings; without
                // one, a parcelled action is expected instead.
                if (pushCategory != null) {
                    val jsonParticipant: String? =
                        bundle.getString("participant")
                    // Malformed participant JSON makes fromJson throw rather than return null.
                    val participant =
                        jsonParticipant?.let { moshi.adapter(Participant::class.java).fromJson(it) }
                    val articleId =
                        bundle.getString("article_id")?.toLongOrNull()

                    when (pushCategory) {
                        "participant_passed",
                        "participant_started" -> {
                            // Without a participant no push event is set; unknown categories are
                            // ignored the same way.
                            participant?.apply {
                                viewModel.setPushEvent(notificationId,
                                    NotificationAction.ParticipantPassedTimingPointAction(
                                        id, raceId
                                    )
                                )
                            }
                        }
                        "participant_finished" -> {
                            participant?.apply {
                                viewModel.setPushEvent(notificationId,
                                    NotificationAction.ParticipantFinishedAction(id)
                                )
                            }
                        }
                        "official_results" -> {
                            viewModel.setPushEvent(
                                notificationId, NotificationAction.OfficialResultsAction
                            )
                        }
                        "article" -> {
                            // A missing or non-numeric "article_id" sets no push event.
                            articleId?.let {
                                viewModel.setPushEvent(
                                    notificationId, NotificationAction.ArticleAction(
                                        it
                                    )
                                )
                            }
                        }
                    }
                } else {
                    bundle.getParcelable<NotificationAction>(
                        "extra_notification_action"
                    )?.let {
                        viewModel.setPushEvent(notificationId, it)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the registration in onResume, so the listener is attached only once and only
        // while resumed.
        navController.removeOnDestinationChangedListener(navListener)
        // Cleared here and set again in onResume, so it holds this activity only while it is
        // resumed.
        f_2.w = null
    }

    override fun onResume() {
        super.onResume()
        // The push token is only updated when an event is selected.
        if (EventManager.hasSelectedEvent) {
            viewModel.updatePushToken(NotificationStatus(this))
        }
        navController.addOnDestinationChangedListener(navListener)
        f_2.w = this
    }

    /**
     * Rebuilds the bottom menu. With a selected event the event menu is inflated and the tabs of disabled features are removed;
     * with an even number of tabs the tracking tab gets the live tracking icon and title.
     *
     * @param event the selected event, or null if there is none
     */
    private fun setupBottomNav(event: Event?) = with(binding.bottomNav) {
        setBottomNavColors(
            EventManager.primaryColor,
            f_2.E(R.attr.colorOnBackground, this)
        )

        // Cleared first so rebuilding on each event change does not duplicate items; with no event
        // the menu stays empty.
        menu.clear()
        if (event == null) {
            configBridge.onNoEventSelected()
        } else {
            // an event is selected, use the event menu
            inflateMenu(R.menu.bottom_nav_event_main)
            with(menu) {
                if (!Feature.LIVE_TRACKING.isEnabled()) {
                    removeItem(R.id.tracking)
                }

                if (!Feature.PROFILE.isEnabled()) {
                    removeItem(R.id.profile)
                }

                if (!Feature.RANKINGS.isEnabled()) {
                    removeItem(R.id.ranking_list)
                }

                // The parity of the tab count decides the layout. For example, 5 tabs (odd) show
                // the center button; disabling profile leaves 4, so the tracking tab takes the
                // live tracking icon and title and the center button is hidden.
                if (size % 2 == 0) {
                    findItem(R.id.tracking)?.apply {
                        setIcon(R.drawable.ic_tracking)
                        setTitle(R.string.general_live_tracking)
                    }
                }
            }


        }
        // start at the first tab if the bottom navigation has items
        if (menu.size != 0) {
            navController.graph.setStartDestination(menu.getItem(DEFAULT_INDEX).itemId)
        }

        NavigationUI.setupWithNavController(
            this, navController
        )

        this.apply {
            // With this listener set, reselecting the current tab does not call the selection
            // listener, so the back stack is left as it is.
            setOnItemReselectedListener {
                // reselecting a tab does nothing
            }
            // Replaces the listener installed by setupWithNavController. The item is shown as
            // selected only when navigation succeeded.
            setOnItemSelectedListener { item ->
                item.onNavDestinationSelected(navController)
            }
        }

        // Colours are reapplied on each rebuild because they follow the currently selected event.
        binding.bottomNav.itemRippleColor = EventManager.rippleColorStateList
        binding.bgTracking.backgroundTintList = EventManager.primaryColorStateList
        binding.trackingIcon.imageTintList = EventManager.primaryColorStateList
        f_2.n(
            binding.centerButton, arrayOf(Feature.LIVE_TRACKING), false, CenterButtonVisibility(this@MainActivity)
        )
    }

    companion object {
        const val EXTRA_DEEP_LINK = "extra_deep_link"
        private const val DEFAULT_INDEX = 0

        internal fun isCenterButtonVisible(activity: MainActivity): Boolean {
            // All three must hold: the bottom navigation is visible, the tab count is odd, and an
            // event is selected.
            return activity.binding.bottomNav.isVisible && activity.binding.bottomNav.menu.size % 2 != 0 && EventManager.currentEventSource.value != null
        }
    }
}
