/*
 * Holder for a slider row; it keeps onSliderChanged for RangeSliderListener and stops the middle
 * view from animating parent layouts.
 */
package app.filter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SpaceLayoutBinding

class SliderItemHolder(
    val binding: SpaceLayoutBinding,
    val onSliderChanged: (List<Int>) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    init {
        (binding.middleView as android.view.ViewGroup).layoutTransition.setAnimateParentHierarchy(false)
    }

}
