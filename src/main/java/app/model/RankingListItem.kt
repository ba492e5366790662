package app.model

import nu.veldezo.event_core.data.model.Ranking

/**
 * A ranking in the ranking picker; [highlighted] marks the selected one.
 */
data class RankingListItem(
    val ranking: Ranking,
    val highlighted: Boolean,
)
