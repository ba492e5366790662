package app.bridge

import nu.veldezo.event_core.data.model.Sport

/**
 * The app's configuration as the network layer and the screens read it (also named ConfigBridge;
 * app.config.AppConfig is the instance AppComponent creates). Every value is a plain settable
 * property, so the start and tests can point the base URLs at another host (e.g. 127.0.0.1:port).
 */
open class AppConfigBridge {

    /** Base URL of every app.service interface but GpsTrackingService. */
    var apiBaseUrl: String = "https://api.tracking.example/v1/"

    /** Base URL of GpsTrackingService. */
    var gpsBaseUrl: String = "https://gps.tracking.example/"

    /** Base URL of the login service (sportid/network/AuthService.kt); not named by the code. */
    var authBaseUrl: String = "https://api.tracking.example/"

    /** Event the app is bound to, or null for the multi-event app; read once by AppComponent case 7. */
    var eventId: Long? = null

    /** Sent as "app" with the push token. */
    var applicationId: String = "com.mylaps.eventapp.emociontimerapp"

    /** Middle part of the X-<prefix>-Version-* headers. */
    var versionHeaderPrefix: String = "EventApp"

    var versionCodeValue: Int = 1

    /** Shown on the about page and sent in the X-<prefix>-Version-Name header. */
    var versionName: String = "1.0"

    /** Shown on the about page. */
    var buildNumber: String = "1"

    /** The sports offered in the event filters and the overview. */
    @get:JvmName("sportsList")
    var sports: List<Sport> = Sport.values().filter { it != Sport.UNKNOWN }

    private var loaded = false

    fun getSports(): List<Sport> = sports

    fun headerPrefix(): String = versionHeaderPrefix

    fun versionCode(): Int = versionCodeValue

    fun versionName(): String = versionName

    fun appId(): String = applicationId

    /** Loads the configuration once; later calls do nothing. */
    @Synchronized
    fun ensureLoaded() {
        if (!loaded) {
            loaded = true
        }
    }

    /** Makes sure the configuration is there before the sports are read. */
    fun prepare() = ensureLoaded()

    /** Reloads the configuration (e.g. after the event changed). */
    @Synchronized
    fun refresh() {
        loaded = false
        ensureLoaded()
    }

    /** Called when the bottom navigation finds no selected event. */
    open fun onNoEventSelected() {}

    /** Called when the start finds no usable event; the caller then shows the event selection. */
    open fun navigateToEventSelection() {}
}
