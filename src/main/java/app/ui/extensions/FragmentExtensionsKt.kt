/*
 * Fragment helpers for camera permission, the view's coroutine scope, hiding the keyboard,
 * lifecycle checks, lazy NavController lookup and opening links. The helpers that call
 * requireContext throw if the fragment isn't attached, while openUrl then does nothing.
 */
@file:JvmName("FragmentExtensionsKt")

package app.ui.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.IBinder
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

fun Fragment.hasCameraPermission() =
    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

/**
 * This uses the view lifecycle, so coroutines stop when the view is destroyed. Reading it while
 * the fragment has no view throws.
 */
val Fragment.lifecycleScope: LifecycleCoroutineScope get() = viewLifecycleOwner.lifecycleScope

fun Fragment.hideKeyboard(iBinder: IBinder?) {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(iBinder, 0)
}

fun Fragment.isStarted(): Boolean {
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

fun Fragment.lazyNavController(): Lazy<NavController> = lazy { NavHostFragment.findNavController(this) }

fun Fragment.openUrl(url: String?) {
    context?.openUrl(url)
}
