package nu.veldezo.eventapp

import android.app.Application
import app.bridge.AppConfigBridge
import app.common.AppCoroutines
import app.di.AppComponent
import app.event.EventManager
import app.util.DbUtil
import sportid.network.NetworkErrorMapper
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin
import com.squareup.moshi.Moshi
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * The application: creates the singleton component and injects itself, sets up what the start
 * needs, and starts Koin for the sign-in part.
 */
class EventApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var moshi: Moshi
    lateinit var configuration: AppConfigBridge
    lateinit var bugsnagPlugin: BugsnagOkHttpPlugin

    val component: AppComponent by lazy { AppComponent(ApplicationContextModule(this)) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        // What the component's first users read: preferences and the event context.
        AppCoroutines.defaultPreferences = getSharedPreferences(packageName + "_preferences", MODE_PRIVATE)
        DbUtil.defaultPreferences = AppCoroutines.defaultPreferences
        // The appearance chosen in the settings (dark_mode_setting) is the night mode the app starts with.
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(AppCoroutines.defaultPreferences.getInt("dark_mode_setting", -1))
        // The preferences that survive a reinstall (the unique identifier).
        DbUtil.shouldBackupPreferences = getSharedPreferences("backup_preferences", MODE_PRIVATE)
        // The features switched on in the feature settings on an earlier run.
        featureflags.FeatureFlags.activeFeatures.addAll(preferences.enabledFeatures)
        EventManager.context = this
        // The country data (the edit-profile country page needs it set up).
        nl.darkbyte.country_data.CountryData.context = this
        component.injectApplication(this)
        NetworkErrorMapper.moshi = moshi
        super.onCreate()
        startKoin {
            androidContext(this@EventApplication)
            modules(module {
                single<AppConfigBridge> { configuration }
                single(named("sport_id")) { moshi }
                single { repository.SportIdRepository(repository.SportIdRepository.createAuthService(get<AppConfigBridge>().authBaseUrl, get(named("sport_id"))), component.bindsAnalyticsTracker_With_FirebaseAnalyticsProvider.get().analytics, component.eventDatabase_With_AppContextProvider.get()) }
                single { component.bindsAnalyticsTracker_With_FirebaseAnalyticsProvider.get().analytics }
                viewModel { auth.RegisterViewModel(get(), get(), get()) }
            })
        }
    }
}
