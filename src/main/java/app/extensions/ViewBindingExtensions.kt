package app.extensions

import android.view.View
import androidx.viewbinding.ViewBinding

/** The onDestroyView action of viewBinding(...) for screens that need none. */
object NoOpAction : (ViewBinding) -> Unit {
    override fun invoke(binding: ViewBinding) = Unit

    /** The one instance (the form SelfieActionBottomSheetFragment names). */
    val instance: NoOpAction get() = this
}

/** Fades the view in (visible) or out (gone) when its visibility is to change. */
fun View.fadeIf(visible: Boolean) {
    val target = if (visible) View.VISIBLE else View.GONE
    animate().cancel()
    if (visibility == target) {
        if (visible) animate().alpha(1f).setDuration(200L)
        return
    }
    if (visible) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(200L)
    } else {
        animate().alpha(0f).setDuration(200L).withEndAction { visibility = View.GONE }
    }
}
