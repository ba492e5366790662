package app.ui.base

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.adapter.Unbindable

/**
 * A view holder over a view binding; reset() clears what the previous item left behind.
 */
abstract class BaseViewHolder(binding: ViewBinding) : RecyclerView.ViewHolder(binding.root), Unbindable {
    override fun unbind() {}

    fun reset() = unbind()
}
