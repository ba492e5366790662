/*
 * Shows the appearance setting and lets the user pick one of the AppAppearance values from a list
 * dialog. The pick is written into the view model's appearanceState. An AppearanceHandler observes
 * appearanceLiveData, which is that same LiveData, so it sees each pick as well as the value
 * loaded at start.
 */
package nu.veldezo.event_core.feature.settings.appearance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import appearance.AppearanceHandler
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.showDialogList
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import nu.veldezo.event_core.data.model.AppAppearance
import nu.veldezo.event_core.databinding.FragmentSettingsAppearanceBinding

@AndroidEntryPoint
class SettingsAppearanceFragment : Fragment(R.layout.fragment_settings_appearance) {

    private val binding by viewBinding(FragmentSettingsAppearanceBinding::bind)
    private val viewModel by viewModels<SettingsAppearanceViewModel>()
    private val navigationHelper by lazyNavController()

    /**
     * Both the dialog labels and the mapping from the picked index back to a value come from this
     * one array, so its order must stay the same for both.
     */
    private val appearances = AppAppearance.values()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navigationHelper.popBackStack() }
        binding.appearance.setIconTint(EventManager.primaryColor)
        binding.appearance.setOnClickListener {
            // indexOf returns -1 when the current state is null or not in the array.
            showDialogList(appearances.map { getString(it.titleResId) },
                appearances.indexOf(viewModel.appearanceState.value)) { index ->
                viewModel.appearanceState.value = appearances[index]
            }
        }

        val handler = AppearanceHandler(this)

        // Because the observer uses viewLifecycleOwner, delivery stops when the view is destroyed.
        // A newly added observer also receives the current value at once.
        viewModel.appearanceLiveData.observe(viewLifecycleOwner, handler)
    }
}
