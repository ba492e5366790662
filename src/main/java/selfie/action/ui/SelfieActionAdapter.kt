/*
 * Renders SelfieAction rows from a ListAdapter list. Each created holder gets a
 * SelfieActionClickHandler bound to this adapter, so a click resolves its position against
 * currentList at click time and forwards the item to onItemClick.
 */
package selfie.action.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.ui.binding.ClickableImageBinding
import nu.veldezo.event_core.feature.selfie_action.SelfieAction

class SelfieActionAdapter(
    val onItemClick: (SelfieAction) -> Unit
) : ListAdapter<SelfieAction, SelfieActionViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: SelfieActionViewHolder, position: Int) {
        val item = getItem(position)
        // Only the final row of the current list matches, so every other row keeps its divider.
        val isLastItem = position == currentList.lastIndex

        holder.binding.apply {
            icon.setImageResource(item.iconRes)
            title.setText(item.titleRes)

            // The last row has no divider below it
            divider.isGone = isLastItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SelfieActionViewHolder(
        ClickableImageBinding.inflate(LayoutInflater.from(parent.context), parent, false),
        SelfieActionClickHandler(this)
    )

    companion object {
        // Both checks compare with equals, so a changed action counts as a different item rather
        // than an updated one.
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SelfieAction>() {
            override fun areItemsTheSame(oldItem: SelfieAction, newItem: SelfieAction) = oldItem == newItem

            override fun areContentsTheSame(oldItem: SelfieAction, newItem: SelfieAction) = oldItem == newItem
        }
    }
}
