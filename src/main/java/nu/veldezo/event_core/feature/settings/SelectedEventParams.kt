package nu.veldezo.event_core.feature.settings

import analytics.AnalyticsData
import app.event.EventManager
import nu.veldezo.event_core.data.model.Event

/** The event shown, if any. */
fun EventManager.getSelectedEvent(): Event? = currentEventSource.value

/** The analytics parameters that describe the event (its id and name). */
val Event.parsedParams: List<AnalyticsData> get() = listOf(AnalyticsData.Params(id, name))
