package app.model

import nu.veldezo.event_core.data.model.Race

/**
 * A race in the horizontal race picker; [selected] marks the chosen one. A race with id -1 stands
 * for "all participants".
 */
data class RaceListItem(
    val race: Race,
    val selected: Boolean,
)
