/*
 * Keeps a CardListBinding; its asConstraintLayout view becomes the holder's item view.
 */
package app.tour

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardListBinding

class TourViewHolder(val binding: CardListBinding) : RecyclerView.ViewHolder(binding.asConstraintLayout())
