/*
 * Builds the inbox list in a RecyclerView from a flat list of notifications. Assigning items
 * regroups them into a settings entry, optional section headers and the notifications themselves.
 * Each row's kind picks its view type, and binding wires the settings row and each notification to
 * the click callbacks given at construction.
 */
package notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Notification
import nu.veldezo.event_core.databinding.ItemNotificationBinding
import nu.veldezo.event_core.databinding.ItemNotificationHeaderBinding
import nu.veldezo.event_core.databinding.ItemNotificationSettingsBinding
import nu.veldezo.event_core.feature.notifications.NotificationHeader
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The inbox: a row to the notification settings, then the notifications of the last day under
 * [NotificationHeader.RECENT] and the older ones under [NotificationHeader.EARLIER]; unread ones
 * carry a dot. The last row asks for the next page ([onLoadMore], called by the scroll listener).
 */
class NotificationsAdapter(
    val onNotificationClick: (Notification) -> Unit,
    val onSettingsClick: () -> Unit,
    val onLoadMore: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<Notification> = emptyList()
        set(value) {
            field = value
            // The rows derive only from the list assigned here, so grouping by age is worked out
            // at assignment time, not when rows are shown.
            rows = rowsOf(value)
        }

    private var rows: List<Any> = rowsOf(emptyList())

    private fun rowsOf(list: List<Notification>): List<Any> {
        // Recent means created within the 24 hours before now: a notification from three hours ago
        // is recent, and one from two days ago is earlier.
        val since = ZonedDateTime.now().minusDays(1)
        // A notification without createdAt counts as recent.
        val (recent, earlier) = list.partition { it.createdAt?.isAfter(since) ?: true }
        // The settings row always comes first, so an empty list still yields one row; a header
        // appears only above a non-empty group.
        return buildList {
            add(SETTINGS)
            if (recent.isNotEmpty()) { add(NotificationHeader.RECENT); addAll(recent) }
            if (earlier.isNotEmpty()) { add(NotificationHeader.EARLIER); addAll(earlier) }
        }
    }

    override fun getItemCount() = rows.size

    /**
     * SETTINGS is a private marker object, so only the first row matches it; anything that is
     * neither it nor a header is a notification.
     */
    override fun getItemViewType(position: Int) = when (rows[position]) {
        SETTINGS -> TYPE_SETTINGS
        is NotificationHeader -> TYPE_HEADER
        else -> TYPE_NOTIFICATION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_SETTINGS -> Holder(ItemNotificationSettingsBinding.inflate(inflater, parent, false).root)
            TYPE_HEADER -> Holder(ItemNotificationHeaderBinding.inflate(inflater, parent, false).root)
            else -> Holder(ItemNotificationBinding.inflate(inflater, parent, false).root)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            SETTINGS -> holder.itemView.setOnClickListener { onSettingsClick() }
            is NotificationHeader -> (holder.itemView as android.widget.TextView).setText(row.textRes)
            is Notification -> with(ItemNotificationBinding.bind(holder.itemView)) {
                title.text = row.title
                message.text = row.message
                // Shown in the device's time zone as the day, the short month name and 24-hour
                // time.
                time.text = row.createdAt?.withZoneSameInstant(ZoneId.systemDefault())?.format(TIME_FORMAT)
                unread.isVisible = !row.isRead
                root.setOnClickListener { onNotificationClick(row) }
            }
        }
    }

    private class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    private companion object {
        val SETTINGS = Any()
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMM, HH:mm")
        const val TYPE_SETTINGS = 0
        const val TYPE_HEADER = 1
        const val TYPE_NOTIFICATION = 2
    }
}
