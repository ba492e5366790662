/*
 * Shows each sport as a label from its nameRes and marks the one equal to selected; a tap passes
 * that sport to onSportSelected. Setting either sports or selected rebinds every row, so the
 * highlight follows whatever list or choice the caller pushes next.
 */
package app.filter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Sport

/** The sports to filter by, the picked one shown selected; a click hands the sport on. */
class SportFilterAdapter(
    private val onSportSelected: (Sport?) -> Unit,
) : RecyclerView.Adapter<SportFilterAdapter.Holder>() {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    var sports: List<Sport> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var selected: Sport? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = sports.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter_sport, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sport = sports[position]
        holder.name.setText(sport.nameRes)
        holder.name.isSelected = sport == selected
        // Unlike the date presets, tapping the already selected sport passes it again rather than
        // null.
        holder.name.setOnClickListener { onSportSelected(sport) }
    }
}
