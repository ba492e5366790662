package app.extensions

import android.content.SharedPreferences
import java.time.ZoneOffset
import java.time.ZonedDateTime
import androidx.lifecycle.MutableLiveData
import livedata.SingleLiveEvent
import nu.veldezo.shared.data.network.Resource

/** Stores one preference inside an edit block (see [putPreference]). */
fun SharedPreferences.Editor.put(pair: Pair<String, Any?>) = putPreference(pair)

/** Edits the preferences and commits (synchronously) or applies them. */
fun SharedPreferences.editPreferences(commit: Boolean, edit: SharedPreferences.Editor.() -> Unit) =
    edit(commit, edit)

fun SharedPreferences.clearPreferences() = clear()

/** The data of a call, or null for an error, without showing the error. */
fun <T> Resource<T>.dataOrNull(): T? = data

/** Hands a call's result on: its data, or null after the error was shown. */
fun <T> handleResponse(resource: Resource<T>): T? = resource.extractData()

/** Now, in UTC (the time sent as passing_time). */
fun currentZonedDateTime(): ZonedDateTime = ZonedDateTime.now(ZoneOffset.UTC)

fun SingleLiveEvent<Boolean>.postTrueEvent() = postValue(true)

/** Posts true to [liveData] (the call form of [postTrue] that the profile screen uses). */
fun postTrue(liveData: MutableLiveData<Boolean>) = liveData.postTrue()

/** The call form of [LiveData.observeNonNull] (the profile tab). */
fun <T> observeNonNull(liveData: androidx.lifecycle.LiveData<T>, owner: androidx.lifecycle.LifecycleOwner, observer: androidx.lifecycle.Observer<T>) =
    liveData.observeNonNull(owner, observer)
