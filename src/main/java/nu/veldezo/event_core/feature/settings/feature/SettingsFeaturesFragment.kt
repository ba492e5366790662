/*
 * Hosts the features settings screen: it binds the layout, pops the navigation stack on back, and
 * observes the view model's feature list through a FeaturesObserver built around this fragment.
 */
package nu.veldezo.event_core.feature.settings.feature

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import featurelist.FeaturesAdapter
import featurelist.FeaturesObserver

@AndroidEntryPoint(Fragment::class)
class SettingsFeaturesFragment :
    Hilt_SettingsFeaturesFragment(R.layout.fragment_settings_features) {

    private val binding by viewBinding(Binder)
    private val viewModel: SettingsFeaturesViewModel by viewModels()
    private val navigator by lazyNavController()

    /**
     * Created once per fragment instance and reused when the view is recreated.
     */
    val adapter = FeaturesAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            back.setOnClickListener { navigator.popBackStack() }

            recycler.adapter = adapter
        }

        // The view lifecycle owner stops delivery once the view is destroyed, so updates never
        // reach a stale binding.
        viewModel.features.observe(viewLifecycleOwner, FeaturesObserver(this))
    }

}
