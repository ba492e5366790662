/*
 * Fetches the page behind a pagination token and, when data comes back, stores its pagination for
 * the next request. If a timeline is already loaded, its updates are appended after the existing
 * ones. The result is published as a copy carrying the combined list. Without data nothing
 * changes, and without a loaded timeline only the pagination is stored.
 */
package app.timeline

import app.extensions.extractData
import nu.veldezo.event_core.data.model.ListUpdate
import nu.veldezo.event_core.feature.timeline.TimelineViewModel

internal suspend fun TimelineViewModel.retrieveNextPage(pageToken: String) {
    timelineRepository.retrieveTimelineWithUrl(pageToken).extractData()?.also { data ->
        // Save the next page token for pagination
        pagination = data.pagination

        timeline.value?.also {
            val items = ArrayList<ListUpdate>().apply {
                addAll(it.updates)
                addAll(data.updates)
            }
            timelineData.value = it.copy(updates = items)
        }
    }
}
