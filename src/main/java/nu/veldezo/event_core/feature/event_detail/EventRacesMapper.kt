/*
 * Maps a possibly null event to its races, returning an empty list when either is null.
 */
package nu.veldezo.event_core.feature.event_detail

import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.Race

internal object EventRacesMapper : (Event?) -> List<Race> {
    override fun invoke(event: Event?): List<Race> {
        return event?.races ?: emptyList()
    }
}
