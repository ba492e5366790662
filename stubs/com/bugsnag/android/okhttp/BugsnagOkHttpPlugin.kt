// Stands in for Bugsnag's OkHttp plugin (com.bugsnag:bugsnag-plugin-android-okhttp, not served
// here; obfuscated as l3.b_2). The app builds one in AppComponent and uses it as the HTTP client's
// event listener; this stand-in listens to nothing and reports nothing.
package com.bugsnag.android.okhttp

import okhttp3.EventListener

class BugsnagOkHttpPlugin : EventListener()
