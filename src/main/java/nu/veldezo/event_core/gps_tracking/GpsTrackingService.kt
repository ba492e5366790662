/*
 * A foreground service that sends the device's locations as GPS passings while the stored session
 * is in the Started state. Each start command shows the ongoing notification and launches the
 * tracking coroutine once. For every location, track re-reads the session; while it is Started, it
 * builds a GpsPassing from the location and the session's participant and race and sends it. As
 * soon as the session is missing or no longer Started, the service stops itself and cancels its
 * scope, which ends the location collection.
 */
package nu.veldezo.event_core.gps_tracking

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationCompat
import app.repository.SendGpsPassingSuspend
import com.mylaps.eventapp.emociontimerapp.R
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import location.LocationClient
import logging.Logger
import nu.veldezo.event_core.data.model.GpsPassing
import nu.veldezo.event_core.data.model.GpsSessionState
import nu.veldezo.eventapp.EventApplication

/**
 * The GPS self-tracking session's foreground service: while the stored session is started, each
 * location the device gives is sent to the GPS host (GpsTrackingService of app.service) as a
 * passing of the session's participant; it stops itself once the session is paused or gone.
 */
class GpsTrackingService : Service() {

    /** How a session was started: at a timing loop's passing (the start line). */
    enum class Type { TIMELINE }

    /**
     * Runs on the main dispatcher. SupervisorJob keeps a failing child from cancelling the scope,
     * and onDestroy cancels it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var tracking: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The notification is posted on every start command. The tracking coroutine is launched only
     * when none exists yet.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(NOTIFICATION_ID, notification())
        if (tracking == null) tracking = scope.launch { track() }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY
    }

    private suspend fun track() {
        val component = (application as EventApplication).component
        val sessionDao = component.eventDatabase_With_AppContextProvider.get().checkpointDao()
        val passings = component.livePassingRepositoryProvider.get()
        LocationClient(this).getLocationFlow().collect { location ->
            val session = sessionDao.getSession()
            // The session is read again for each location, so pausing or removing it stops the
            // service at the next location.
            if (session?.state != GpsSessionState.Started) {
                stopSelf()
                // Cancelling the scope ends the location collection along with the coroutine.
                scope.cancel()
                return@collect
            }
            // The location's time in epoch milliseconds becomes a UTC time. For example, 0 becomes
            // 1970-01-01T00:00Z.
            val passing = GpsPassing(
                latitude = location.latitude,
                longitude = location.longitude,
                passingTime = ZonedDateTime.ofInstant(Instant.ofEpochMilli(location.time), ZoneOffset.UTC),
                participantId = session.participantId,
                raceId = session.raceId,
            )
            // A failed send is only logged, and the following locations are still sent.
            runCatching { SendGpsPassingSuspend(passings, passing)() }.onFailure { Logger.error(it) }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun notification() = run {
        val manager = getSystemService(NotificationManager::class.java)
        // The channel is created only when it does not exist yet, with low importance.
        if (manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, getString(R.string.gps_tracking_channel), NotificationManager.IMPORTANCE_LOW))
        }
        NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.ic_gps_tracking)
            .setContentTitle(getString(R.string.tracking_gps_started))
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val CHANNEL = "live_tracking"
        private const val NOTIFICATION_ID = 4711

        /** Starts (or keeps) tracking while the session runs. */
        fun start(context: Context) {
            context.startService(Intent(context, GpsTrackingService::class.java))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, GpsTrackingService::class.java))
        }
    }
}
