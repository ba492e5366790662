package links

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Link movement that hands a tapped link's URL to [onLinkClick] (which opens it in the app's way)
 * instead of starting a view intent; without a handler links behave as usual.
 */
class LinkClickMovementMethod : LinkMovementMethod() {
    var onLinkClick: ((String) -> Unit)? = null

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val handler = onLinkClick
        if (handler != null && event.action == MotionEvent.ACTION_UP) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val link = buffer.getSpans(offset, offset, URLSpan::class.java).firstOrNull()
            if (link != null) {
                Selection.removeSelection(buffer)
                handler(link.url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
