package options

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of a filter list offering one filter option; a click hands the option to [listener] (ClickRouter 6). */
class FilterOptionViewHolder(view: View, @JvmField val listener: Listener) : RecyclerView.ViewHolder(view) {
    /** Told which option was picked: its value and, where known, its label. */
    fun interface Listener {
        fun onFilterSelected(value: String?, label: String?)
    }
}
