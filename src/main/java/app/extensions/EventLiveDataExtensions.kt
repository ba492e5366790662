package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import livedata.EventLiveData

/** Each event set from now on, while [lifecycleOwner] is active. */
fun <T> EventLiveData<T>.observeEvent(lifecycleOwner: LifecycleOwner, observer: Observer<T>) =
    observe(lifecycleOwner, observer)
