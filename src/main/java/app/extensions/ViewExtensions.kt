package app.extensions

import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText

fun EditText.bindTextChanged(listener: (String) -> Unit) {
    addTextChangedListener(TextChangedAdapter(listener))
}

inline fun <T : View> T.whenLaidOut(crossinline block: T.(width: Int, height: Int) -> Unit)
{
    val view = this

    // Already laid out
    if (view.width > 0 && view.height > 0) {
        block(view, view.width, view.height)
        return
    }

    val listener = object : ViewTreeObserver.OnPreDrawListener {

        override fun onPreDraw(): Boolean {
            // Remove listener immediately
            val viewTreeObserver = view.viewTreeObserver
            // Removed before block runs so it fires once. The observer is fetched again because it
            // can be replaced, and removing from a dead one throws.
            if (viewTreeObserver.isAlive) viewTreeObserver.removeOnPreDrawListener(this)

            block(view, view.width, view.height)
            return true // Continue the draw pass
        }
    }

    view.viewTreeObserver.addOnPreDrawListener(listener)
}

/** [block] runs with [view] once it has a size (the function form of [whenLaidOut]). */
inline fun <T : View> whenLaidOut(view: T, crossinline block: (T) -> Unit) =
    view.whenLaidOut { _, _ -> block(this) }
