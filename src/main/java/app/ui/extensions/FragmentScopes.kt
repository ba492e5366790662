package app.ui.extensions

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import nu.veldezo.event_core.global.Feature

/** The coroutine scope of the fragment's view: cancelled when the view is destroyed. */
val Fragment.viewLifecycleScope get() = viewLifecycleOwner.lifecycleScope

/** The same scope, in the function form. */
fun Fragment.getLifecycleScope() = viewLifecycleOwner.lifecycleScope

/** The nav controller of a lazyNavController(), or null when the fragment has none (not in a nav host). */
val Lazy<NavController>.navController: NavController?
    get() = runCatching { value }.getOrNull()

/** [createPressedColorStateList] of this colour. */
fun Int.createPressedColorStateList() = createPressedColorStateList(this)

/**
 * A view that needs [features]: shown when they are all enabled. When one is off it is hidden,
 * unless [offerFallback]: then it stays and a tap runs [fallback] (e.g. to the setting that turns
 * the feature on).
 */
fun View.checkFeatures(features: Array<Feature>, offerFallback: Boolean, fallback: () -> Unit) {
    if (features.all { it.isEnabled() }) {
        visibility = View.VISIBLE
    } else if (offerFallback) {
        visibility = View.VISIBLE
        setOnClickListener { fallback() }
    } else {
        visibility = View.GONE
    }
}

/** [createProgressDrawable] for this context. */
fun Context.createProgressDrawable() = createProgressDrawable(this)
