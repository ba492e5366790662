package app.filter

import androidx.core.util.Pair
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.time.Instant
import java.time.ZoneId
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/** The date picker's confirm: the picked days (UTC midnights) become the holder's date range in the local zone. */
class DateRangeConfirmListener(
    private val holder: DateRangeViewHolder,
) : MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    override fun onPositiveButtonClick(selection: Pair<Long, Long>) {
        fun day(millis: Long?) = millis?.let {
            Instant.ofEpochMilli(it).atZone(ZoneId.of("UTC")).toLocalDate().atStartOfDay(ZoneId.systemDefault())
        }
        val start = day(selection.first) ?: return
        holder.onRangeSelected(DateRange(start, day(selection.second)))
    }
}
