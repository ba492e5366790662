/*
 * Builds list items by pairing each filter option with the saved value for its key; a null option
 * list gives an empty result, and a null map gives null values.
 */
package nu.veldezo.event_core.feature.ranking.filter

import nu.veldezo.event_core.data.model.FilterOption
import sd.FilterOptionItem

object FilterOptionMapper : Function1<Pair<List<FilterOption>?, Map<String, String>?>, List<FilterOptionItem>> {
    override fun invoke(
        pair: Pair<List<FilterOption>?, Map<String, String>?>
    ): List<FilterOptionItem> {
        val (optionList, values) = pair
        val options = optionList ?: return emptyList()
        return options.map { option ->
            FilterOptionItem(option, values?.get(option.key))
        }
    }
}
