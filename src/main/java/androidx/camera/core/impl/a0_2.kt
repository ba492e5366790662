package androidx.camera.core.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** The app's row inflater that the minifier moved here: inflates [layout] for [parent]'s context into [root]. */
object a0_2 {
    @JvmStatic
    fun a(parent: ViewGroup, @LayoutRes layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
