package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Passes the source on after it has been quiet for [delay] ms (≙ app.extensions.debounce, typed):
 * each new value restarts the wait, and the source's value at the end of the wait is set.
 */
fun <T> LiveData<T>.debounce(scope: CoroutineScope, delay: Long): LiveData<T> =
    MediatorLiveData<T>().apply {
        var job: Job? = null
        addSource(this@debounce) {
            job?.cancel()
            job = scope.launch {
                delay(delay)
                value = this@debounce.value
            }
        }
    }
