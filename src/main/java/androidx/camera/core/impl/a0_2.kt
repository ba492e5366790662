package androidx.camera.core.impl

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The app's inflate helper that the minifier moved here: [layout] inflated from [parent]'s context into [root]. */
object a0_2 {
    @JvmStatic
    fun a(parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
}
