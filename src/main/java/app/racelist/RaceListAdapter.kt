/*
 * Shows races as RecyclerView rows. The race whose id equals selectedRaceId gets the tracking
 * icon, the primary colour and a visible check mark. Every holder shares a RaceClickHandler bound
 * to this adapter, so a tap resolves against whatever currentList holds at that moment.
 * selectedRaceId is read only while binding, so it has to be set before submitList for the new
 * highlight to appear.
 */
package app.racelist

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.camera2.internal.f_2
import androidx.camera.core.impl.a0_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.event.EventManager
import app.racelist.RaceRowBinding as SettingsItemBinding
import app.ui.extensions.formatDate
import com.mylaps.eventapp.emociontimerapp.R
import java.time.format.FormatStyle
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.data.model.RacePhase

class RaceListAdapter(val onItemClick: (Race) -> Unit) :
    ListAdapter<Race, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Defaults to -1, which highlights nothing unless some race has id -1. Changing it alone does
     * not rebind any row.
     */
    var selectedRaceId: Long = -1

    companion object {
        /**
         * Identity is the id, and content uses Race equality, so a race with the same id but a
         * changed field is rebound in place rather than removed and reinserted.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<Race>() {
            override fun areItemsTheSame(oldItem: Race, newItem: Race): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Race, newItem: Race): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val clickHandler = RaceClickHandler(this)
        val view = a0_2.a(parent, R.layout.list_item_race, parent, false)
        // Tracks which child was being looked up, for the error message
        var missingId = R.id.check
        // Lookups run in a fixed order, and missingId is advanced before each one, so the first
        // child that is absent names itself in the exception.
        val check = ViewBindings.findChildViewById<ImageView>(view, R.id.check)
        if (check != null) {
            missingId = R.id.divider
            val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            if (divider != null) {
                missingId = R.id.icon
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                if (icon != null) {
                    missingId = R.id.info
                    val info = ViewBindings.findChildViewById<TextView>(view, R.id.info)
                    if (info != null) {
                        missingId = R.id.name_and_distance
                        val nameAndDistance = ViewBindings.findChildViewById<TextView>(view, R.id.name_and_distance)
                        if (nameAndDistance != null) {
                            // The inflated root must be a ConstraintLayout, or this cast throws.
                            val binding = SettingsItemBinding(
                                view as ConstraintLayout,
                                check,
                                divider,
                                icon,
                                info,
                                nameAndDistance,
                                5
                            )
                            return RaceViewHolder(binding, clickHandler)
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if info is missing, missingId
        // still holds R.id.info, and that resource name goes into the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RaceViewHolder
        val race = getItem(position)
        val isSelectedRace = race.id == selectedRaceId
        // With 3 races, only position 2 counts as last, so only that row hides its divider.
        val isLastRace = position == currentList.lastIndex

        holder.binding.run {
            // Icon
            if (isSelectedRace) {
                // The selected race always gets the tracking icon, whatever its phase.
                icon.imageTintList = EventManager.getPrimaryColorStateList()
                icon.setImageResource(R.drawable.ic_tracking)
            } else {
                icon.imageTintList =
                    ColorStateList.valueOf(
                        f_2.E(R.attr.colorOnBackground, icon)
                    )
                // Unselected races show the start icon before and during the race and the finish
                // icon after it. The when has no else, so it covers every RacePhase value.
                icon.setImageResource(
                    when (race.phase) {
                        RacePhase.BEFORE -> R.drawable.ic_start
                        RacePhase.DURING -> R.drawable.ic_start
                        RacePhase.AFTER -> R.drawable.ic_finish
                    }
                )
            }

            // Name and distance
            val textColor = if (isSelectedRace) {
                EventManager.getPrimaryColor()
            } else {
                f_2.E(R.attr.titleTextColor, root)
            }
            nameAndDistance.setTextColor(textColor)
            // The distance text is requested with withAccumulative = true and is combined with the
            // race name through the format string.
            nameAndDistance.text = nameAndDistance.context.getString(
                R.string.race_name_and_distance,
                race.name,
                race.distanceText(nameAndDistance.context, withAccumulative = true)
            )

            // Info
            val formattedDate = race.date.formatDate(FormatStyle.LONG)
            info.text = formattedDate

            // Selected race indicator
            check.isInvisible = isSelectedRace.not()

            // Divider
            divider.isVisible = isLastRace.not()
        }
    }
}
