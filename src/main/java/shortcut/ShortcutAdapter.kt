/*
 * Shows shortcuts as rows with a title and an unread dot, and diffs new lists by shortcut id. Taps
 * are reported with the row's position and its shortcut. The click listener is set once per view
 * holder and reads the position only at tap time, so it stays correct after rows move.
 */
package shortcut

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Shortcut
import nu.veldezo.event_core.databinding.ItemShortcutBinding

/** The rows of the shortcut list: title and an unread dot; a tap hands on the row's shortcut. */
class ShortcutAdapter(private val onItemClick: ItemClickHandler) :
    ListAdapter<Shortcut, ShortcutAdapter.ViewHolder>(Diff) {

    /** Gets the tapped position and its shortcut (null when the row is gone). */
    fun interface ItemClickHandler {
        fun onItemClick(position: Int, shortcut: Shortcut?)
    }

    class ViewHolder(val binding: ItemShortcutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(ItemShortcutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        holder.itemView.setOnClickListener {
            // The position is NO_POSITION (-1) while a row is being removed; getOrNull then gives
            // null instead of throwing.
            val position = holder.bindingAdapterPosition
            onItemClick.onItemClick(position, currentList.getOrNull(position))
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val shortcut = getItem(position)
        holder.binding.title.text = shortcut.title
        holder.binding.unreadIndicator.isVisible = shortcut.isUnread
    }

    private object Diff : DiffUtil.ItemCallback<Shortcut>() {
        /**
         * The same id means the same row; areContentsTheSame then uses equality to decide whether
         * it needs a rebind.
         */
        override fun areItemsTheSame(oldItem: Shortcut, newItem: Shortcut) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Shortcut, newItem: Shortcut) = oldItem == newItem
    }
}
