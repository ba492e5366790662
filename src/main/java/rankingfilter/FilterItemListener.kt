package rankingfilter

import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment

/** Hands a filter value picked in a row (null: cleared) to the screen's view model, which stores it. */
class FilterItemListener(private val fragment: RankingFilterFragment) : (String, String?) -> Unit {
    override fun invoke(key: String, value: String?) = fragment.viewModel.setFilterValue(key, value)
}
