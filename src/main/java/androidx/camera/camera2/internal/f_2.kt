package androidx.camera.camera2.internal

import android.app.NotificationManager
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import backup.BackupManager
import nu.veldezo.event_core.global.Feature

/**
 * The app's own static helpers that the minifier merged under this name.
 */
object f_2 {
    /** Main-thread cache of the Hilt runtime (app/viewmodel/DisposableBag.java). */
    @JvmField
    var y: Thread? = null

    /** The resumed main screen, whose signOut the logout paths call; null while none is resumed. */
    @JvmField
    var w: BackupManager? = null

    /** The colour of a theme attribute, resolved through the view's context. */
    @JvmStatic
    fun E(@AttrRes attrRes: Int, view: View): Int {
        val value = TypedValue()
        view.context.theme.resolveAttribute(attrRes, value, true)
        return value.data
    }

    /** The latest values of both sources as a pair, emitted whenever either changes. */
    @JvmStatic
    fun <A, B> s(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A?, B?>> =
        MediatorLiveData<Pair<A?, B?>>().apply {
            addSource(a) { value = Pair(it, b.value) }
            addSource(b) { value = Pair(a.value, it) }
        }

    /** The latest values of three sources as a triple, emitted whenever any changes. */
    @JvmStatic
    fun <A, B, C> t(a: LiveData<A>, b: LiveData<B>, c: LiveData<C>): LiveData<Triple<A?, B?, C?>> =
        MediatorLiveData<Triple<A?, B?, C?>>().apply {
            addSource(a) { value = Triple(it, b.value, c.value) }
            addSource(b) { value = Triple(a.value, it, c.value) }
            addSource(c) { value = Triple(a.value, b.value, it) }
        }

    /**
     * Feature gate for a view: with all [features] enabled the view is shown and [block] applied to
     * it; otherwise it is hidden (GONE when [gone], else INVISIBLE) and [block] is not run.
     */
    @JvmStatic
    fun <V : View> n(view: V, features: Array<Feature>, gone: Boolean, block: (V) -> Unit) {
        if (features.all { it.isEnabled() }) {
            view.visibility = View.VISIBLE
            block(view)
        } else {
            view.visibility = if (gone) View.GONE else View.INVISIBLE
        }
    }

    @JvmStatic
    fun <V : View> n(view: V, features: Array<Feature>, gone: Boolean, block: () -> Unit) =
        n(view, features, gone) { _: V -> block() }

    /** Notifications are enabled for the app and the channel ("general", "live_tracking") is not blocked. */
    @JvmStatic
    fun O(nm: NotificationManagerCompat, channelId: String): Boolean {
        if (!nm.areNotificationsEnabled()) return false
        val channel = nm.getNotificationChannel(channelId) ?: return true
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }
}
