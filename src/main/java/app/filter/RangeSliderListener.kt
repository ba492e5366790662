/*
 * Reports the slider values to the holder only when the touch ends, truncating each float to Int,
 * so 12.9 becomes 12.
 */
package app.filter

import com.google.android.material.slider.RangeSlider

class RangeSliderListener(
    val holder: SliderItemHolder
) : RangeSlider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: RangeSlider) {}

    override fun onStopTrackingTouch(slider: RangeSlider) {
        holder.onSliderChanged(slider.values.map { it.toInt() })
    }
}
