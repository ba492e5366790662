package livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for app-wide events. A sticky one behaves like MutableLiveData: the last value is
 * handed to every observer, also to ones that start later. A non-sticky one hands a value only to
 * observers that were there when it was set.
 */
open class EventLiveData<T>(private val sticky: Boolean = false) : MutableLiveData<T>() {
    private var version = 0

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (sticky) {
            super.observe(owner, observer)
            return
        }
        val seen = version
        super.observe(owner) { value ->
            if (version != seen) observer.onChanged(value)
        }
    }

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }
}
