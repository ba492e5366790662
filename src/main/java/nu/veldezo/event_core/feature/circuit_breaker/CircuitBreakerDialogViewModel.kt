/*
 * Holds the circuit breaker dialog's start time, a closed flag and an analytics tracker.
 * startCountdown turns that start time into a stream of elapsed whole seconds.
 */
package nu.veldezo.event_core.feature.circuit_breaker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import db.AnalyticsTracker
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.Duration
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.delay

@HiltViewModel
class CircuitBreakerDialogViewModel @Inject constructor(val analytics: AnalyticsTracker) : ViewModel() {

    /**
     * Set once when the view model is created, so it outlives recreations of the fragment's view.
     */
    val startTime = LocalDateTime.now()

    val closedState = MutableLiveData<Boolean>()
    val closed: LiveData<Boolean> = closedState

    // Emits the seconds passed since the start time
    fun startCountdown(): LiveData<Long> {
        val start = this.startTime
        return liveData {
            while (true) {
                // Duration.seconds truncates, so 2.9 s elapsed emits 2.
                emit(Duration.between(start, LocalDateTime.now()).seconds)
                delay(1000)
            }
        }
    }
}
