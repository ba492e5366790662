/*
 * Takes race lists either as a LiveData Observer or as a plain function, since onChanged delegates
 * to invoke.
 */
package app.racelist

import androidx.lifecycle.Observer
import nu.veldezo.event_core.data.model.Race
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment

class RaceListObserver(private val fragment: RaceListBottomSheetFragment) : (Any) -> Unit, Observer<List<Race>> {
    override fun onChanged(value: List<Race>) = invoke(value)

    override fun invoke(value: Any) {
        val it = value as List<Race>
        fragment.adapter.run {
            // This is set before submitList so that rows bound for this list already see the
            // selected id.
            selectedRaceId = fragment.navArgs.selectedRaceId
            submitList(it)
        }
    }
}
