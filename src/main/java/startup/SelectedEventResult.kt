package startup

import nu.veldezo.event_core.data.model.Event

/**
 * Outcome of the start check (CheckSelectedEventUseCase): the event to open, or where to choose one.
 * Found -> timeline of the event; Empty -> events list (no event selected and not exactly one
 * event); Missing -> events overview (the selected event no longer exists or could not be loaded).
 */
sealed class SelectedEventResult {
    data class Found(val event: Event) : SelectedEventResult()

    object Empty : SelectedEventResult()

    object Missing : SelectedEventResult()
}
