package util

import android.view.View
import androidx.viewbinding.ViewBindings

/** The view-binding helpers of the hand-written bindings. */
object DbUtil {
    /** The view with [id] under [view] (itself included), or null (ViewBindings, arguments swapped). */
    @JvmStatic
    fun findChildViewById(id: Int, view: View): View? = ViewBindings.findChildViewById(view, id)
}
