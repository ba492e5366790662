/*
 * Inflates the loading row and tints its progress bar with the event primary color. Both factory
 * objects build the holder the same way, and Factory only delegates to LoadingViewHolderFactory.
 */
package ui.viewholder

import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import app.event.EventManager
import nu.veldezo.event_core.databinding.ItemLoadingBinding as SponsorListBinding

/**
 * Loading indicator list item
 */
class LoadingViewHolder(binding: SponsorListBinding) :
    RecyclerView.ViewHolder(binding.root) {

    object LoadingViewHolderFactory {
        fun create(parent: android.view.ViewGroup): LoadingViewHolder {
            val binding = SponsorListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            binding.progressBar.indeterminateTintList = EventManager.primaryColorStateList
            return LoadingViewHolder(binding)
        }
    }

    companion object {
        /**
         * This is 0, the same value SpacerViewHolder declares.
         */
        const val VIEW_TYPE = 0
    }

    /** The same factory under the name the rankings use. */
    object Factory {
        fun create(parent: android.view.ViewGroup): LoadingViewHolder = LoadingViewHolderFactory.create(parent)
    }
}
