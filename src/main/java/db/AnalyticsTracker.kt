package db

import com.google.firebase.analytics.FirebaseAnalytics
import nu.veldezo.shared.analytics.Analytics

/**
 * The app's analytics entry (AppComponent builds it with FirebaseAnalytics.getInstance(app));
 * also imported as tracker., analytics., app.analytics., tracking., contact. and
 * app.callback.action.AnalyticsTracker.
 */
class AnalyticsTracker(firebaseAnalytics: FirebaseAnalytics) {
    val analytics = Analytics(firebaseAnalytics)

    /** The sender of events (≙ analytics). */
    val client: Analytics
        get() = analytics

    fun track(event: analytics.AnalyticsEvent) = client.log(event)

    /** Starts the analytics afresh and describes the event now shown by [params] (as user properties). */
    fun resetAndSetParams(params: List<analytics.AnalyticsData>) {
        analytics.firebaseAnalytics.resetAnalyticsData()
        params.forEach { p ->
            val bundle = p.toBundle()
            bundle.keySet().forEach { key -> analytics.setUserProperty(key, bundle.get(key)?.toString()) }
        }
    }

    /** The same as [track], under the name the programme sheet calls. */
    fun send(event: analytics.AnalyticsEvent) = track(event)
}
