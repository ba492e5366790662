/*
 * Keeps at most one repeating main-thread runnable. It sets sync to the current time each
 * interval, the first time one interval after start. start replaces any running tick, and stop
 * cancels it.
 */
package sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A periodic tick for screens that refresh what they show: [sync] emits every interval while started. */
object SyncScheduler {
    private val ticks = MutableLiveData<Long>()
    val sync: LiveData<Long> = ticks
    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    fun start(context: Context, intervalMillis: Long) {
        // Stopping first means repeated starts never leave two runnables ticking at once.
        stop(context)
        tick = object : Runnable {
            override fun run() {
                ticks.value = System.currentTimeMillis()
                handler.postDelayed(this, intervalMillis)
            }
        }.also { handler.postDelayed(it, intervalMillis) }
    }

    fun stop(context: Context) {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }
}
