/*
 * Works out which event the app opens for an intent, then logs an app_open analytics event. An
 * event id is read from the deep link Uri's event_id query parameter, or else from a string extra.
 * A parsed id other than -1 is stored in the shared AppCoroutines.selectedEventId. With a selected
 * id the event is retrieved; otherwise the store is reset and the event amount is retrieved.
 */
package main.coroutines

import analytics.AnalyticsData
import analytics.AnalyticsEvent
import android.content.Intent
import android.net.Uri
import app.common.AppCoroutines
import startup.SelectedEventResult as SelectEventResult
import nu.veldezo.event_core.feature.main.MainViewModel

internal suspend fun MainViewModel.CheckSelectedEvent(intent: Intent): SelectEventResult {
    val repository = appStateRepository
    // A missing, non-numeric or -1 query value leaves eventId null, so the string extra is tried
    // next.
    val eventId = intent.getParcelableExtra<Uri>("extra_deep_link")?.getQueryParameter("event_id")?.toLongOrNull()
        ?.takeIf { it != -1L }
    if (eventId != null) {
        AppCoroutines.selectedEventId = eventId
    } else {
        intent.getStringExtra("event_id")?.toLongOrNull()?.let {
            if (it != -1L) AppCoroutines.selectedEventId = it
        }
    }
    // Read back from the shared field, so an id kept from an earlier call is still used when this
    // intent carries none.
    val selectedEventId = AppCoroutines.selectedEventId
    return if (selectedEventId != null) {
        repository.retrieveEvent(selectedEventId)
    } else {
        repository.store.reset()
        repository.retrieveEventAmount()
    }.also { action ->
        // Analytics event
        analyticsTracker.client.log(
            AnalyticsEvent(
                "app_open",
                AnalyticsData.Params(
                    (action as? SelectEventResult.Found)?.event?.id,
                    (action as? SelectEventResult.Found)?.event?.name,
                ),
            ),
        )
    }
}
