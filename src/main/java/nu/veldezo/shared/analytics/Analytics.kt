package nu.veldezo.shared.analytics

import com.google.firebase.analytics.FirebaseAnalytics

/** Sends analytics to Firebase. */
class Analytics(val firebaseAnalytics: FirebaseAnalytics) {

    enum class Provider { FIREBASE }

    fun setUserProperty(name: String, value: String?) = firebaseAnalytics.setUserProperty(name, value)

    fun log(event: analytics.AnalyticsEvent) = firebaseAnalytics.logEvent(event.name, event.params.toBundle())

    /** The same as [log], under the name the contact sheet calls. */
    fun trackEvent(event: analytics.AnalyticsEvent) = log(event)
    /** An event without parameters (the sign-in screens' register_* / forgot_password_* events). */
    fun logEvent(name: String) = firebaseAnalytics.logEvent(name, null)
}
