package config

import com.mylaps.eventapp.emociontimerapp.BuildConfig

/** Development-only parts of the app (the settings' feature switches) show in debug builds. */
object DevelopmentFlags {
    val ENABLED: Boolean = BuildConfig.DEBUG
}
