/*
 * Binds a date-range filter row that lists preset ranges through a DateRangeAdapter and builds a
 * Material date-range picker for custom ranges. The picker builder and one confirm listener are
 * created once per holder and reused, so every picker built by this holder shares that listener.
 * buildDatePicker fills in missing bounds with defaults before building.
 */
package app.filter

import android.graphics.Paint
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LiveTrackingBinding
import app.ui.extensions.DateFormatter
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.ZonedDateTime
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterKey

class DateRangeViewHolder(
    val binding: LiveTrackingBinding,
    val onDatePicked: (MaterialDatePicker<*>) -> Unit,
    val onFilterSelected: (EventFilterKey) -> Unit,
    val onRangeSelected: (DateRange?) -> Unit
) : RecyclerView.ViewHolder(binding.root) {
    val adapter: DateRangeAdapter
    val pickerBuilder: MaterialDatePicker.Builder<Pair<Long, Long>>
    val listener: DateRangeConfirmListener


    init {
        adapter = DateRangeAdapter(onRangeSelected)


        // Reused across calls; each buildDatePicker call overwrites the previous selection.
        pickerBuilder = MaterialDatePicker.Builder.dateRangePicker()

        // The listener receives this holder, so confirmations can reach its callbacks.
        listener = DateRangeConfirmListener(this)

        binding.containerLayout.layoutTransition.setAnimateParentHierarchy(false)
        binding.contentLayout.layoutTransition.setAnimateParentHierarchy(false)
        binding.endLabel.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding.recyclerView.adapter = adapter
    }

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    fun buildDatePicker(start: ZonedDateTime?, end: ZonedDateTime?): MaterialDatePicker<Pair<Long, Long>> {
        // A missing start becomes the first day of the current month, keeping the current time of
        // day. Called on the 17th at 14:05, the start is the 1st at 14:05.
        val startDate = DateFormatter.toEpochMillis(
            start
                ?: ZonedDateTime.now().withDayOfMonth(1)
        )
        // If the end date is not set use current date as default
        val endDate = DateFormatter.toEpochMillis(
            end
                ?: ZonedDateTime.now()
        )

        // The selection is a pair of epoch milliseconds, start first.
        pickerBuilder.setSelection(Pair(startDate, endDate))

        // Each call builds a new picker and attaches the shared listener to it.
        return pickerBuilder.build().apply {
            addOnPositiveButtonClickListener(listener)
        }
    }
}
