/*
 * Shows the explore header's buttons as rows with a title and passes the clicked button to
 * onClick. It also holds an unread-notifications flag and contact info for callers to read.
 * RowDiff, defined here, compares whole items and serves ParticipantsAdapter as well.
 */
package explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.TimelineHeaderComponent
import nu.veldezo.event_core.databinding.ItemExploreRowBinding

/** The explore tab's header buttons (selfie, live tracking, ranking, registration). */
class ExploreHeaderAdapter(
    private val onClick: (TimelineHeaderComponent.Button) -> Unit,
) : ListAdapter<TimelineHeaderComponent.Button, ExploreHeaderAdapter.ViewHolder>(RowDiff()) {

    var hasUnreadNotifications = false
        private set
    var contactInfo: ContactInfo? = null
        private set

    /**
     * Only stores the flag; onBindViewHolder never reads it, so no row changes.
     */
    fun setUnreadNotifications(unread: Boolean) {
        hasUnreadNotifications = unread
    }

    /**
     * Only stores the info; no row is rebound.
     */
    fun setContactInfo(info: ContactInfo?) {
        contactInfo = info
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemExploreRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.title.text = item.title
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    class ViewHolder(val binding: ItemExploreRowBinding) : RecyclerView.ViewHolder(binding.root)
}

/** Items compared by equality (data classes). */
class RowDiff<T : Any> : DiffUtil.ItemCallback<T>() {
    /**
     * Items match only when fully equal, so any changed field makes DiffUtil treat the row as
     * removed and a new one inserted, not updated.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    /**
     * The suppression covers equality on a generic T, and this check relies entirely on T's
     * equals.
     */
    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
