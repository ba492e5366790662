package app.ui.extensions

import androidx.recyclerview.widget.RecyclerView

/** Clicks on [holder]'s row pass its adapter position to [onClick] (the form the race rows use). */
fun setOnPositionClick(holder: RecyclerView.ViewHolder, onClick: (Any) -> Unit) =
    holder.itemView.setOnClickListener { onClick(holder.bindingAdapterPosition) }
