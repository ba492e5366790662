/*
 * A RecyclerView row for an empty rankings list. It shows a running icon, the empty-state texts
 * and a button, and a click on the button calls the listener passed in. Factory.create inflates
 * the layout against the parent without attaching it, as RecyclerView requires.
 */
package ranking.ui

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.databinding.ItemEmptyStateBinding as SettingsItemBinding
import nu.veldezo.event_core.components.EventButton

class RankingEmptyViewHolder(
    binding: SettingsItemBinding,
    private val listener: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    object Factory {
        @JvmStatic
        fun create(parent: android.view.ViewGroup, onRetryClick: () -> Unit): RankingEmptyViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return RankingEmptyViewHolder(SettingsItemBinding.inflate(inflater, parent, false), onRetryClick)
        }
    }

    init {
        // The listener is called on every click of the content view.
        binding.content.setOnClickListener {
            listener()
        }

        binding.icon.setImageResource(R.drawable.ic_running)
        (binding.message as TextView).setText(R.string.rankings_empty_title)
        binding.title.setText(R.string.rankings_empty_subtitle)
        (binding.content as EventButton).setText(R.string.rankings_empty_button)
    }

    companion object {
        const val defaultViewType = 0
    }
}
