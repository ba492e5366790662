package app.filter2

import android.app.DatePickerDialog
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFilterSelectBinding
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider
import java.util.Calendar
import nu.veldezo.event_core.data.model.FilterOption
import nu.veldezo.event_core.data.model.FilterScreenType
import nu.veldezo.event_core.databinding.ItemFilterDateBinding
import nu.veldezo.event_core.databinding.ItemFilterOptionBinding
import nu.veldezo.event_core.databinding.ItemFilterRangeBinding
import nu.veldezo.event_core.databinding.ItemFilterSliderBinding
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel

/*
 * The rows of a filter list by kind of filter option: each shows the option and hands a change to
 * the filter's view model (setFilterValue / clearFilterOption) through the listeners of this package.
 */

/** A date: a tap opens a date picker (FilterDatePickerListener). */
class DateFilterViewHolder(@JvmField val binding: ItemFilterDateBinding, @JvmField val viewModel: RankingFilterViewModel) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(option: FilterOption, value: String?) {
        binding.title.text = option.name
        binding.valueText.text = value ?: option.placeholder
        binding.root.setOnClickListener {
            val now = Calendar.getInstance()
            DatePickerDialog(
                it.context, FilterDatePickerListener(this, option),
                now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH),
            ).show()
        }
    }
}

/** A set option shown as a chip: its clear button drops it (FilterOptionClickListener). */
class OptionFilterViewHolder(@JvmField val binding: ItemFilterOptionBinding, @JvmField val viewModel: RankingFilterViewModel) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(option: FilterOption, value: String?, screenType: FilterScreenType) {
        binding.title.text = option.options.firstOrNull { it.key == value }?.value ?: value ?: option.name
        binding.clear.setOnClickListener(FilterOptionClickListener(this, option, screenType))
    }
}

/** A choice of texts: a tap on the field opens them in a popup (FilterOptionsMenuListener). */
class SelectFilterViewHolder(@JvmField val binding: ItemFilterSelectBinding, @JvmField val viewModel: RankingFilterViewModel) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(option: FilterOption, value: String?) {
        binding.title.text = option.name
        binding.input.setText(option.options.firstOrNull { it.key == value }?.value)
        binding.input.setOnClickListener(FilterOptionsMenuListener(this, option.options, option))
    }
}

/** A range: the slider's thumbs are shown as "from - to" while they move (RangeSliderListener). */
class RangeFilterViewHolder(@JvmField val binding: ItemFilterRangeBinding, @JvmField val viewModel: RankingFilterViewModel) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(option: FilterOption) {
        binding.title.text = option.name
        val slider: RangeSlider = binding.slider
        slider.valueFrom = option.valueFrom?.toFloat() ?: 0f
        slider.valueTo = option.valueTo?.toFloat() ?: 100f
        slider.values = listOf(slider.valueFrom, slider.valueTo)
        slider.clearOnChangeListeners()
        slider.addOnChangeListener(RangeSliderListener(this))
    }
}

/** One value: the slider's value is shown as it moves (SliderListener). */
class SliderFilterViewHolder(@JvmField val binding: ItemFilterSliderBinding, @JvmField val viewModel: RankingFilterViewModel) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(option: FilterOption) {
        binding.title.text = option.name
        val slider: Slider = binding.slider
        slider.valueFrom = option.valueFrom?.toFloat() ?: 0f
        slider.valueTo = option.valueTo?.toFloat() ?: 100f
        slider.clearOnChangeListeners()
        slider.value = slider.value.coerceIn(slider.valueFrom, slider.valueTo)
        slider.addOnChangeListener(SliderListener(this))
        binding.valueText.text = slider.value.toInt().toString()
    }
}
