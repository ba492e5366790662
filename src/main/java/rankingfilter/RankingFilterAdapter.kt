/*
 * One row layout serves all three filter types: only the control that matches the option type is
 * visible. Each value is kept as a string: the picked choice's key, "low-high" for a range, or
 * "true" for a toggle. Null means the filter is off. Rows are matched by option key, so a changed
 * value rebinds the same row.
 */
package rankingfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.FilterType
import nu.veldezo.event_core.databinding.ItemRankingFilterBinding
import sd.FilterOptionItem

/**
 * The ranking filter rows: a text picker shows the picked choice and opens the choices on a tap, a
 * range slider keeps "from-to", a toggle keeps "true". Every change goes to [onValueChanged].
 */
class RankingFilterAdapter(
    private val onValueChanged: (String, String?) -> Unit,
) : ListAdapter<FilterOptionItem, RankingFilterAdapter.Holder>(Diff) {

    class Holder(val binding: ItemRankingFilterBinding) : RecyclerView.ViewHolder(binding.root)

    object Diff : DiffUtil.ItemCallback<FilterOptionItem>() {
        /**
         * Matching by key lets a new value for the same option update that row in place.
         */
        override fun areItemsTheSame(oldItem: FilterOptionItem, newItem: FilterOptionItem) = oldItem.option.key == newItem.option.key
        override fun areContentsTheSame(oldItem: FilterOptionItem, newItem: FilterOptionItem) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemRankingFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val option = item.option
        with(holder.binding) {
            title.text = option.name
            value.isVisible = option.type == FilterType.TEXT_PICKER
            slider.isVisible = option.type == FilterType.RANGE_SLIDER
            toggle.isVisible = option.type == FilterType.TOGGLE
            // The listeners are cleared before the type branch for two reasons. A recycled holder
            // could otherwise still report to an earlier option's key. And setting
            // toggle.isChecked below would fire an old listener.
            root.setOnClickListener(null)
            toggle.setOnCheckedChangeListener(null)
            slider.clearOnSliderTouchListeners()
            when (option.type) {
                FilterType.TEXT_PICKER -> {
                    // Shows the label of the choice whose key equals the stored value. A null
                    // value, or one that matches no key, shows the placeholder.
                    value.text = option.options.firstOrNull { it.key == item.value }?.value ?: option.placeholder
                    root.setOnClickListener {
                        // The "any" label is appended after the choices. With three choices, which
                        // 3 makes getOrNull return null, and that clears the filter.
                        val labels = option.options.map { it.value } + root.context.getString(R.string.ranking_filter_any)
                        AlertDialog.Builder(root.context)
                            .setTitle(option.name)
                            .setItems(labels.toTypedArray()) { _, which -> onValueChanged(option.key, option.options.getOrNull(which)?.key) }
                            .show()
                    }
                }
                FilterType.RANGE_SLIDER -> {
                    // When the option gives no bounds, the slider spans 0 to 100.
                    val from = option.valueFrom?.toFloat() ?: 0f
                    val to = option.valueTo?.toFloat() ?: 100f
                    slider.valueFrom = from
                    slider.valueTo = to
                    val picked = item.value?.split('-')?.mapNotNull { it.toFloatOrNull()?.coerceIn(from, to) }?.takeIf { it.size == 2 }
                    slider.values = picked ?: listOf(from, to)
                    slider.addOnSliderTouchListener(object : com.google.android.material.slider.RangeSlider.OnSliderTouchListener {
                        override fun onStartTrackingTouch(slider: com.google.android.material.slider.RangeSlider) = Unit
                        override fun onStopTrackingTouch(slider: com.google.android.material.slider.RangeSlider) {
                            // The value is read only when the thumb is released, not during a
                            // drag. toInt truncates, so 20.7 reports as 20.
                            val (low, high) = slider.values.map { it.toInt() }
                            // A range that covers the whole span counts as no filter. With bounds
                            // 0 to 100, a range of 0-100 reports null and 10-100 reports "10-100".
                            onValueChanged(option.key, if (low <= from && high >= to) null else "$low-$high")
                        }
                    })
                }
                FilterType.TOGGLE -> {
                    // Only the exact string "true" checks the toggle. Unchecking reports null,
                    // never "false".
                    toggle.isChecked = item.value == "true"
                    toggle.setOnCheckedChangeListener { _, checked -> onValueChanged(option.key, if (checked) "true" else null) }
                }
            }
        }
    }
}
