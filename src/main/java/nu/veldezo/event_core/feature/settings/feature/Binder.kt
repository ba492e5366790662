/*
 * Wraps the features layout's binding as a View-to-binding function, so the fragment can pass it
 * to viewBinding.
 */
package nu.veldezo.event_core.feature.settings.feature

import android.view.View
import nu.veldezo.event_core.databinding.FragmentSettingsFeaturesBinding

internal object Binder : (View) -> FragmentSettingsFeaturesBinding {
    override fun invoke(view: View) = FragmentSettingsFeaturesBinding.bind(view)
}
