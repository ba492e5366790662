package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The value holder as read-only LiveData, for observers (SelfieViewModel's *Flow values). */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
