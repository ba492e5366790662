/*
 * Applies a typeface to spanned text for both drawing and measuring, so width and rendering agree;
 * a null typeface leaves the paint unchanged.
 */
package ui

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(val typeface: Typeface?): MetricAffectingSpan() {
    override fun updateDrawState(ds: TextPaint) {
        if (typeface != null)
            ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        if (typeface != null)
            paint.typeface = typeface
    }
}
