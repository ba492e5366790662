/*
 * Holds the inflated statistics-cell binding so the adapter can set its divider and texts.
 */
package app.participantstats

import androidx.recyclerview.widget.RecyclerView
import databinding.ItemParticipantStatsBinding

class StatsViewHolder(val binding: ItemParticipantStatsBinding) : RecyclerView.ViewHolder(binding.root)
