package ui.viewholder

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import app.ui.binding.SponsorListBinding

/**
 * Loading indicator list item
 */
class LoadingViewHolder(binding: SponsorListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    class LoadingViewHolderFactory {
        fun create(parent: RecyclerView): LoadingViewHolder {
            // Inflated with the parent's context so theme attributes resolve.
            val binding = SponsorListBinding.inflate(LayoutInflater.from(parent.context), parent)
            // Tints the spinner with the event's primary colour on every create.
            binding.progressBar.indeterminateTintList = EventManager.getPrimaryColorStateList()
            return LoadingViewHolder(binding)
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
