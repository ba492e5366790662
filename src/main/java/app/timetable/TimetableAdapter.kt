/*
 * Lists a race's timetable in a RecyclerView. The cached Timetable is sorted by start and handed
 * to ListAdapter, which diffs it by id on a background thread. Each row is bound with its start
 * and end time in the device zone, its title and its description.
 */
package app.timetable

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.Timetable
import nu.veldezo.event_core.data.model.TimetableItem
import nu.veldezo.event_core.databinding.ItemTimetableBinding
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** The entries of a race's timetable: time (start to end), title and description. */
class TimetableAdapter : ListAdapter<TimetableItem, TimetableAdapter.ViewHolder>(Diff) {

    /**
     * Holds the view binding, so binding a row needs no view lookups.
     */
    class ViewHolder(val binding: ItemTimetableBinding) : RecyclerView.ViewHolder(binding.root)

    /** Shows the cached timetable's entries in time order; none while nothing is cached (null). */
    fun submitList(timetable: Timetable?) = submitList(timetable?.items.orEmpty().sortedBy { it.start })

    /**
     * attachToParent is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemTimetableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Null times are dropped, so both times give e.g. 09:00 – 10:30 and a lone time shows
        // alone. A start of 07:00 UTC on a UTC+2 device reads 09:00.
        holder.binding.time.text = listOfNotNull(item.start, item.end)
            .joinToString(" – ") { TIME.format(it.withZoneSameInstant(ZoneId.systemDefault())) }
        holder.binding.title.text = item.title
        holder.binding.description.text = item.description
    }

    private companion object {
        /**
         * Uses the 24-hour clock with minutes only, e.g. 14:05.
         */
        val TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm")
    }

    private object Diff : DiffUtil.ItemCallback<TimetableItem>() {
        /**
         * The same id means the same entry, so an edited entry is rebound in place instead of
         * being removed and inserted.
         */
        override fun areItemsTheSame(oldItem: TimetableItem, newItem: TimetableItem) = oldItem.id == newItem.id
        /**
         * Full equals decides whether the row needs a rebind.
         */
        override fun areContentsTheSame(oldItem: TimetableItem, newItem: TimetableItem) = oldItem == newItem
    }
}
