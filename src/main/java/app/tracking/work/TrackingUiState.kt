package app.tracking.work

import nu.veldezo.event_core.data.model.Poi

/** What the tracking map shows: whether the tracking panel is visible, the points to draw, the one selected. */
data class TrackingUiState(
    val isTracking: Boolean,
    val pois: List<Poi>,
    val selectedPoi: Poi?,
)
