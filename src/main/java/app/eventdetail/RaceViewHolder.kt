/*
 * Holds the inflated race-row binding so the adapter can reach its views.
 */
package app.eventdetail

import androidx.recyclerview.widget.RecyclerView
import databinding.ListItemRaceSportBinding

class RaceViewHolder(val binding: ListItemRaceSportBinding) : RecyclerView.ViewHolder(binding.root)
