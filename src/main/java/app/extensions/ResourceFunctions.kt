package app.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import nu.veldezo.shared.data.network.Resource

/** The data of a successful call, else null (the function form of [Resource.extractData]). */
fun <T> extractData(resource: Resource<T>): T? = resource.extractData()

/** Each value of the source once, then null (the typed form of LiveData<Any>.toLiveObject). */
fun <T> LiveData<T>.toLiveObject(): MediatorLiveData<T> = MediatorLiveData<T>().apply {
    addSource(this@toLiveObject) { value ->
        setValue(value)
        setValue(null)
    }
}
