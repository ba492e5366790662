/*
 * Fills one event row and attaches its click listeners anew on every bind, so a recycled row
 * always acts on the event it last showed.
 */
package events

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.databinding.ItemEventBinding

/** One event row: name, city and date, and a favourite button when [onFavouriteClick] is given. */
class EventViewHolder(
    val binding: ItemEventBinding,
    private val onClick: (Event) -> Unit,
    private val onFavouriteClick: ((Event) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(event: Event, showFavourite: Boolean) {
        binding.name.text = event.name
        // City and date are joined by a middle dot and null parts are skipped, so an event with
        // only a city shows no separator.
        binding.details.text = listOfNotNull(event.city, event.date?.toLocalDate()?.toString()).joinToString(" · ")
        binding.root.setOnClickListener { onClick(event) }
        binding.favourite.isVisible = onFavouriteClick != null
        // The filled icon needs both showFavourite and the event's favourite flag; with
        // showFavourite false every event shows the empty icon.
        binding.favourite.setImageResource(
            if (showFavourite && event.isFavourite) R.drawable.ic_favourite_on else R.drawable.ic_favourite_off
        )
        binding.favourite.setOnClickListener { onFavouriteClick?.invoke(event) }
    }
}
