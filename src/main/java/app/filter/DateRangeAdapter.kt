/*
 * Lists four preset date ranges as selectable labels and reports a tap through onRangeSelected.
 * Each range is worked out from the current time when its row binds, so the presets follow the
 * clock. Setting selected rebinds every row. A row shows as selected when its newly computed range
 * equals selected, and tapping that row again passes null.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import java.time.DayOfWeek
import java.time.ZonedDateTime
import java.time.temporal.TemporalAdjusters
import nu.veldezo.event_core.feature.events_filter_map.filter.DateRange

/** The preset date ranges (today, this weekend, this month, next month); a click hands the range on, the chosen one shown selected. */
class DateRangeAdapter(
    private val onRangeSelected: (DateRange?) -> Unit,
) : RecyclerView.Adapter<DateRangeAdapter.Holder>() {

    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    private class Preset(@StringRes val title: Int, val range: (ZonedDateTime) -> DateRange)

    private val presets = listOf(
        Preset(R.string.event_filter_date_today) { now -> DateRange(now.toLocalDate().atStartOfDay(now.zone), now.toLocalDate().atStartOfDay(now.zone), true) },
        Preset(R.string.event_filter_date_weekend) { now ->
            val saturday = now.toLocalDate().with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).minusDays(1).atStartOfDay(now.zone)
            // nextOrSame(SUNDAY) minus one day gives the coming Saturday. On a Wednesday the next
            // Sunday is four days on, so the range runs from the Saturday three days on to the
            // Sunday. On a Sunday it starts from the day before.
            DateRange(saturday, saturday.plusDays(1), true)
        },
        Preset(R.string.event_filter_date_this_month) { now ->
            val first = now.toLocalDate().withDayOfMonth(1).atStartOfDay(now.zone)
            // The end is the month's last day at start of day: the first of a 30-day month plus
            // one month minus one day gives day 30.
            DateRange(first, first.plusMonths(1).minusDays(1), true)
        },
        Preset(R.string.event_filter_date_next_month) { now ->
            val first = now.toLocalDate().withDayOfMonth(1).atStartOfDay(now.zone).plusMonths(1)
            DateRange(first, first.plusMonths(1).minusDays(1), true)
        },
    )

    /** The range of the filter; a preset equal to it is shown selected. */
    var selected: DateRange? = null
        set(value) {
            field = value
            // All rows rebind, so both the row that was selected and the newly selected one
            // update.
            notifyDataSetChanged()
        }

    override fun getItemCount() = presets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_sport, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val range = presets[position].range(ZonedDateTime.now())
        holder.label.setText(presets[position].title)
        holder.label.isSelected = range == selected
        // Picking the chosen range again clears it.
        holder.label.setOnClickListener { onRangeSelected(range.takeIf { it != selected }) }
    }
}
