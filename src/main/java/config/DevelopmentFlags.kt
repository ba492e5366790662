package config

import com.mylaps.eventapp.emociontimerapp.BuildConfig

/**
 * Development-only parts of the app (the settings' feature switches) show in debug builds; a
 * development run (a test) may switch them on.
 */
object DevelopmentFlags {
    var ENABLED: Boolean = BuildConfig.DEBUG
}
