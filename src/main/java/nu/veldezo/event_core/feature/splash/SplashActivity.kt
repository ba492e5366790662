/*
 * Shows the system splash screen and forwards straight to MainActivity. It passes on the launching
 * intent's extras and its data URI under "extra_deep_link", then finishes itself.
 */
package nu.veldezo.event_core.feature.splash

import mainscreen.BaseActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import nu.veldezo.event_core.feature.main.MainActivity

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The condition always returns true, so the splash stays up until this activity finishes.
        installSplashScreen().setKeepOnScreenCondition { true }

        val i = intent
        startActivity(Intent(this, MainActivity::class.java).also {
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities that sit above an existing
            // MainActivity in the task.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            it.putExtras(i)
            it.putExtra("extra_deep_link", i.data)
        })
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
