package app.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlin.reflect.KFunction1
import livedata.EventLiveData

/** Hands each event that [this] carries on to [observer], an empty (null) event too. */
fun <T> EventLiveData<T>.observeEvent(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, observer)
}

/** Hands each event that holds a value on to [onEvent]; an empty (null) event is passed over. */
fun <T : Any> EventLiveData<T?>.observeEvent(lifecycleOwner: LifecycleOwner, onEvent: KFunction1<T, Unit>) {
    observe(lifecycleOwner) { value -> value?.let(onEvent) }
}

/** Observes the values [liveData] holds: [onValue] gets each one that isn't null. */
fun <T> observeValues(liveData: LiveData<T?>, lifecycleOwner: LifecycleOwner, onValue: (T) -> Unit) {
    liveData.observe(lifecycleOwner) { value -> value?.let(onValue) }
}
