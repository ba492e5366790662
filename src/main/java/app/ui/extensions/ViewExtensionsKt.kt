/*
 * Text and view helpers: rendering HTML whose links open through Context.openUrl, and drawing a
 * view into a bitmap.
 */
package app.ui.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import links.LinkClickMovementMethod

fun TextView.setHtmlText(text: String) {
    val linkifiedStr = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    else
        Html.fromHtml(text) //this is deprecated
    // Save URLSpan during linkify
    val spans = linkifiedStr.getSpans(0, linkifiedStr.length, URLSpan::class.java)
    // Linkify.addLinks removes existing URLSpans. So the spans from the HTML are collected first
    // and put back at their original ranges after autodetection.
    val spannableString = SpannableString(linkifiedStr)
    // Add link autodetection
    Linkify.addLinks(spannableString, Linkify.ALL)
    // Reapply spans
    spans.forEach { span ->
        spannableString.setSpan(span, linkifiedStr.getSpanStart(span), linkifiedStr.getSpanEnd(span), 0)
    }
    // Set the text view
    this.text = spannableString
    // Open links in the custom tabs
    this.movementMethod = LinkClickMovementMethod()
            .also { it.onLinkClick = { url -> this.context.openUrl(url) } }
}

fun View.captureBitmap(): Bitmap {
    // Forces an exact 1024x1024 px measure, whatever the parent allows, then lays out at the
    // current position, so the bitmap is normally 1024x1024.
    measure(
        View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1024, View.MeasureSpec.EXACTLY)
    )

    layout(left, top, left + measuredWidth, top + measuredHeight)

    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Shifting by the scroll offset puts the scrolled-to content at the bitmap's origin.
    canvas.translate(-scrollX.toFloat(), -scrollY.toFloat())
    draw(canvas)
    return bitmap
}
