package extensions

import android.os.IBinder
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.ui.extensions.clearItems as clearList
import app.ui.extensions.hideKeyboard as hideKeyboardOf
import app.ui.extensions.navigateSafely as navigateSafelyTo

/** The app's helpers in the call forms the events_search classes use (app.ui.extensions holds them). */
fun hideKeyboard(fragment: Fragment, windowToken: IBinder?) = fragment.hideKeyboardOf(windowToken)

fun Lazy<NavController>.navigateSafely(directions: NavDirections) = value.navigateSafelyTo(directions)

fun <T> clearItems(liveData: MutableLiveData<List<T>>) = liveData.clearList()
