package app.eventdetail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.ViewGroup
import android.widget.TextView

/** After the height step of EventDetailBottomSheetFragment.animateHeight: the text takes [maxLines] and wraps its content again. */
class HeightAnimationListener(private val view: TextView, private val maxLines: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.maxLines = maxLines
        view.layoutParams = view.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
    }
}
