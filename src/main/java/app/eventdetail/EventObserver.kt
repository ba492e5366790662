/*
 * Redraws the event detail sheet from each Event value the observer gets, and does nothing when
 * the value is null or the sheet has no view yet.
 */
package app.eventdetail

import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.ui.extensions.navigateSafely
import app.ui.extensions.setHtmlText
import com.mylaps.eventapp.emociontimerapp.R
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import java.time.format.DateTimeFormatter

/**
 * Shows the event in the sheet: name, date and place, favourite state, the description (a tap opens
 * it in full), and "open event", which opens the event's timeline.
 */
class EventObserver(private val fragment: EventDetailBottomSheetFragment) : Observer<Event?> {
    override fun onChanged(value: Event?) {
        val event = value ?: return
        val binding = fragment.views ?: return
        binding.name.text = event.name
        // Joins with " · " only the parts that are present. A missing date leaves the city alone
        // with no separator, and when both are missing the text is empty.
        binding.details.text = listOfNotNull(
            event.date?.format(DateTimeFormatter.ofPattern("d MMM yyyy")),
            event.city,
        ).joinToString(" · ")
        binding.favorite.setImageResource(if (event.isFavourite) R.drawable.ic_favourite_on else R.drawable.ic_favourite_off)
        binding.description.setHtmlText(event.description.orEmpty())
        binding.description.isVisible = !event.description.isNullOrBlank()
        binding.description.setOnClickListener {
            val view = binding.description
            // Only a collapsed description expands; once maxLines is Int.MAX_VALUE, further taps
            // do nothing.
            if (view.maxLines != Int.MAX_VALUE) {
                // The height passed on is the laid-out text plus its vertical padding, or the
                // view's current height if no layout exists yet. It is raised to lineHeight ×
                // lineCount when that is larger.
                val height = view.layout?.let { it.height + view.compoundPaddingTop + view.compoundPaddingBottom } ?: view.height
                EventDetailBottomSheetFragment.animateHeight(fragment, view, Int.MAX_VALUE, maxOf(height, view.lineHeight * view.lineCount))
            }
        }
        binding.showOnMapButton.isVisible = event.location != null
        binding.openEvent.setOnClickListener {
            fragment.findNavController().navigateSafely(EventDetailToTimelineAction(event.id))
        }
    }
}
