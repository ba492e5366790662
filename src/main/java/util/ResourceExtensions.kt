package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.extensions.extractData as dataOrShownError
import nu.veldezo.shared.data.network.Resource

/** The data of a call, or null for an error (which is handed to the error notifier). */
fun <T> Resource<T>.extractData(): T? = dataOrShownError()

/** The values of this LiveData as events for one screen (each value set is passed on once). */
fun <T> LiveData<T>.toLiveObject(): LiveData<T> = MediatorLiveData<T>().apply {
    addSource(this@toLiveObject) { value = it }
}
