/*
 * Shows each participant as a row titled with their name and passes the clicked participant to
 * onClick. Rows are diffed by whole equality through RowDiff.
 */
package explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ItemExploreRowBinding

/** The explore tab's featured participants. */
class ParticipantsAdapter(
    private val onClick: (Participant) -> Unit,
) : ListAdapter<Participant, ParticipantsAdapter.ViewHolder>(RowDiff()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ItemExploreRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Null name parts are skipped, so a participant with only a last name shows just that,
        // with no leading space.
        holder.binding.title.text = listOfNotNull(item.firstName, item.lastName).joinToString(" ")
        holder.binding.root.setOnClickListener { onClick(item) }
    }

    class ViewHolder(val binding: ItemExploreRowBinding) : RecyclerView.ViewHolder(binding.root)
}
