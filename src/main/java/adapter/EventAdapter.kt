package adapter

import events.EventsAdapter
import nu.veldezo.event_core.data.model.Event

/**
 * The events of a profile (global profile): a click opens the event, the heart toggles the
 * favourite; [onLoadNextPage], when given, is asked for more at the last row.
 */
class EventAdapter(
    itemClicked: (Event) -> Unit,
    itemFavouriteClicked: ((Event) -> Unit)?,
    onLoadNextPage: (() -> Unit)?,
) : EventsAdapter(true, itemClicked, itemFavouriteClicked, { onLoadNextPage?.invoke() })
