package nu.veldezo.eventapp

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.FileProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.event.EventManager
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.feature.main.MainActivity
import nu.veldezo.event_core.feature.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.io.File

/**
 * Starts the app as its launcher does, under Robolectric, against the stand-in server: points the
 * app's configuration at the server, launches SplashActivity (with an event id as the push/launch
 * extra when given) and the MainActivity it hands over to.
 */
object AppStart {
    private var last: org.robolectric.android.controller.ActivityController<MainActivity>? = null

    fun launch(server: StandInServer, eventId: Long? = null, extras: Map<String, String> = emptyMap()): MainActivity {
        val app = ApplicationProvider.getApplicationContext<EventApplication>()
        app.configuration.apiBaseUrl = server.baseUrl
        app.configuration.gpsBaseUrl = server.gpsBaseUrl
        app.configuration.authBaseUrl = server.authBaseUrl
        // A fresh process has no event loaded; EventManager is process-wide under Robolectric.
        EventManager.currentEventSource.value = null
        // Nor a sign-in part: auth.SportId (process-wide too) takes this start's Koin bindings.
        freshLazy(auth.SportId, "api\$delegate", org.koin.core.context.GlobalContext.get().get<repository.SportIdRepository>())
        freshLazy(auth.SportId, "moshi\$delegate", app.moshi)
        // Nor FileProvider's roots, cached process-wide per authority: they name an earlier test's data dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        // Nor an earlier test's activities, which AppCompat keeps process-wide to apply a night mode to.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        val launch = Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity::class.java)
            .addCategory(Intent.CATEGORY_LAUNCHER)
        eventId?.let { launch.putExtra("event_id", it.toString()) }
        // A push's data arrives as string extras of the launch (notification_id, category ...).
        extras.forEach { (k, v) -> launch.putExtra(k, v) }
        // Created only: it hands over and finishes in onCreate, keeping its splash up until then.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).create().get()
        val handedOver = shadowOf(splash).nextStartedActivity
        // The main screen of an earlier start is gone, as in a fresh process: its observers of the
        // process-wide events (SessionEvents ...) go with it.
        last?.let { runCatching { it.pause().stop().destroy() } }
        val controller = Robolectric.buildActivity(MainActivity::class.java, handedOver).setup()
        last = controller
        val main = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Gives [owner]'s lazy [field] the [value] of this start, as a fresh process would compute it. */
    private fun freshLazy(owner: Any, field: String, value: Any) {
        val lazy = owner.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(null)
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value)
    }

    /** Lets the screen's background loading (network, database) arrive and be drawn. */
    fun settle() {
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The id name of the destination that MainActivity shows. */
    fun destination(activity: MainActivity): String {
        val host = activity.supportFragmentManager.findFragmentById(R.id.event_nav_host) as NavHostFragment
        val id = host.navController.currentDestination!!.id
        return activity.resources.getResourceEntryName(id)
    }

    /** The texts of the [textId] views in the rows that [recyclerId] lays out on screen. */
    fun shownTexts(activity: MainActivity, recyclerId: Int, textId: Int): List<String> {
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(recyclerId)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        return (0 until list.childCount).mapNotNull {
            list.getChildAt(it).findViewById<android.widget.TextView>(textId)?.text?.toString()
        }
    }

    fun screenshot(activity: MainActivity, file: File) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
