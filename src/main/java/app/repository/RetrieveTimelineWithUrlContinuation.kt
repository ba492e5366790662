/*
 * Fetches a timeline from a full URL and returns it uncached.
 */
package app.repository

internal suspend fun TimelineRepository.retrieveWithUrl(url: String) =
    timelineService.getTimelineByUrl(url)
