package featurelist

import androidx.lifecycle.Observer
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment
import nu.veldezo.event_core.global.Feature

/** Shows the view model's features in the fragment's list. */
class FeaturesObserver(private val fragment: SettingsFeaturesFragment) : Observer<List<Feature>> {
    override fun onChanged(value: List<Feature>) {
        fragment.adapter.features = value
    }
}
