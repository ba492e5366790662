/*
 * Shared helpers for date formatting, LiveData delivery, SharedPreferences, theme and text
 * styling, keyboard and URL handling, and view binding. parseNetworkError is the piece apiCall
 * uses to read an HTTP error body. The one-shot LiveData helpers work together: toLiveBoolean and
 * toLiveObject clear their value to null right after setting it, and observeNonNull and
 * observeValues skip those nulls.
 */
package app.extensions

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.mylaps.eventapp.emociontimerapp.R
import com.squareup.moshi.Moshi
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nu.veldezo.shared.data.model.NetworkError
import nu.veldezo.shared.util.FragmentViewBindingDelegate
import retrofit2.Response
import livedata.SingleLiveEvent
import ui.TypefaceSpan
import logging.ErrorLogger

/**
 * The day is taken in the device's default time zone, so an instant near midnight can print as a
 * different day in another zone.
 */
fun toString(date: Date): String {
    return date.toInstant()
        .atZone(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
}

fun LiveData<Boolean>.toLiveBoolean(): MediatorLiveData<Boolean> = MediatorLiveData<Boolean>()
    .apply {
        // Active observers get the value and then null. An observer that starts later sees only
        // the null, so a value is not replayed to it.
        addSource(this@toLiveBoolean) { boolean ->
            setValue(boolean)
            setValue(null)
        }
    }

fun LiveData<Any>.toLiveObject(): MediatorLiveData<Any> = MediatorLiveData<Any>()
    .apply {
        addSource(this@toLiveObject) { any ->
            setValue(any)
            setValue(null)
        }
    }

/**
 * This calls setValue, so it must run on the main thread.
 */
fun MutableLiveData<Boolean>.postTrue() {
    setValue(true)
}

fun SingleLiveEvent<Boolean>.postTrue() {
    setValue(true)
}

inline fun <T> LiveData<T>.debounce(
    coroutineScope: CoroutineScope,
    delay: Long,
): MediatorLiveData<T> {
    return MediatorLiveData<T>().apply {
        var job: Job? = null
        // Each new source value cancels the pending job and restarts the delay. With delay 300 and
        // changes at 0 and 200 ms, a single emission happens at 500 ms, carrying the source's
        // value at that moment.
        addSource(this@debounce) {
            job?.cancel()
            job = coroutineScope.launch {
                kotlinx.coroutines.delay(delay)
                // setValue needs the main thread, so coroutineScope must dispatch there.
                setValue(this@debounce.value)
            }
        }
    }
}

/**
 * This uses the system density rather than a Context's; for example, 10 at density 2.625 gives
 * 26.25, which truncates to 26.
 */
inline fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

@SuppressLint("ApplySharedPref")
inline fun SharedPreferences.edit(commit: Boolean, block: SharedPreferences.Editor.() -> Unit) {
    val editor = this.edit()
    editor.block()
    if (commit) {
        editor.commit()
    } else {
        editor.apply()
    }
}

inline fun SharedPreferences.clear() {
    edit().clear().apply()
}

/**
 * Any other type, null included, makes error throw an IllegalStateException.
 */
fun SharedPreferences.Editor.putPreference(pair: Pair<String, Any?>) {
    val key = pair.first
    when (val value = pair.second) {
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Boolean -> putBoolean(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        else -> error("Only primitive types can be stored in SharedPreferences")
    }
}

/**
 * Only the raw data field is returned, and it stays 0 if the attribute is missing from the theme.
 */
fun Context.resolveThemeAttribute(attribute: Int): Int {
    val typedValue = TypedValue()
    theme.resolveAttribute(attribute, typedValue, true)
    return typedValue.data
}

fun <T> Response<T>.parseNetworkError(moshi: Moshi): NetworkError? {
    // Read the error body as a JSON string
    val responseBody = errorBody()?.string()

    return responseBody?.let {
        // Deserialize the JSON string to NetworkError object
        try {
            val adapter = moshi.adapter(NetworkError::class.java).nullSafe()
            val asd = adapter.fromJson(it)
            // The code parsed from the body is replaced by the HTTP status code.
            return@let asd?.copy(code = raw().code)
        } catch (e: Exception) {
            // Malformed JSON is logged and gives null, so apiCall falls back to mapping the status
            // code.
            ErrorLogger.report(throwable = e)
            return@let null
        }
    }
}

/**
 * Both spans are exclusive over the whole text, so text appended later gets neither the font nor
 * the size.
 */
fun buildStyledText(context: Context, text: String): SpannableStringBuilder {
    val styledText = SpannableStringBuilder()
    styledText.append(text)
    styledText.setSpan(
        TypefaceSpan(ResourcesCompat.getFont(context, R.font.regular)),
        0,
        text.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    styledText.setSpan(
        AbsoluteSizeSpan(context.resources.getDimensionPixelSize(R.dimen.text)),
        0,
        text.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return styledText
}

fun Fragment.hideKeyboard(view: View) {
    val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner) { if (it != null) observer.onChanged(it) }
}

/**
 * The first value delivered, null included, is passed on, and then the observer removes itself.
 */
fun <T> LiveData<T>.observeAndRemove(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, RemoveAfterObserver(this, observer))
}

fun <T> LiveData<T>.observeValues(
    lifecycleOwner: LifecycleOwner,
    observer: Observer<T>
) {
    // The values only: a null (an event already handed on, see toLiveObject) is passed over.
    observe(lifecycleOwner) { if (it != null) observer.onChanged(it) }
}

fun <T> SingleLiveEvent<T>.observeEvent(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, observer)
}

/**
 * Nothing happens without a context. A null or malformed url shows the invalid-url toast, and a
 * valid url with no app to open it shows the no-app toast.
 */
fun Fragment.openUrl(url: String?) {
    context?.let { context ->
        if (URLUtil.isValidUrl(url)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    context,
                    context.getString(R.string.error_url_no_app_found),
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            Toast.makeText(context, context.getString(R.string.error_url_invalid), Toast.LENGTH_SHORT)
                .show()
        }
    }
}

/**
 * bundleOf throws for value types a Bundle cannot hold.
 */
fun Map<String, Any?>.toBundle() = bundleOf(*this.toList().toTypedArray<Pair<String, Any?>>())

fun <T : ViewBinding> Fragment.viewBinding(
    bind: (View) -> T,
    onDestroyView: T.() -> Unit = {}
): FragmentViewBindingDelegate<T> {
    return FragmentViewBindingDelegate(this, bind, onDestroyView)
}
