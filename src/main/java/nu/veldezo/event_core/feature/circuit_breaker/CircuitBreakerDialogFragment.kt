/*
 * Shows a dialog that cannot be cancelled, with the seconds since its view model was created and a
 * button that finishes the hosting activity. It tracks a screen view each time its view is
 * created. It dismisses itself once the view model's closed flag becomes true.
 */
package nu.veldezo.event_core.feature.circuit_breaker

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.event.EventManager
import app.extensions.NoOpAction
import app.extensions.viewBinding
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import nu.veldezo.event_core.databinding.FragmentCircuitBreakerDialogBinding
import nu.veldezo.event_core.feature.main.MainViewModel

@AndroidEntryPoint
class CircuitBreakerDialogFragment : Hilt_CircuitBreakerDialogFragment(R.layout.fragment_circuit_breaker_dialog) {
    private val binding by viewBinding(FragmentCircuitBreakerDialogBinding::bind, NoOpAction)

    private val viewModel by viewModels<CircuitBreakerDialogViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Track screen
        viewModel.analytics.track(AnalyticsEvent("circuit_breaker_view", AnalyticsParams.Basic()))

        // Disable the fragment from being dismissed
        isCancelable = false

        binding.progress.indeterminateTintList = EventManager.primaryColorStateList
        binding.iconBackground.backgroundTintList = EventManager.primaryColorStateList
        binding.icon.imageTintList = EventManager.primaryColorStateList

        // Finishing the activity is the only exit the dialog offers, since back presses and
        // outside touches are ignored.
        binding.closeAppButton.setOnClickListener { requireActivity().finish() }

        // Each view creation starts a new LiveData, but time is measured from the view model's
        // fixed startTime, so after a recreation at 10 s the text resumes at 10 rather than 0.
        viewModel.startCountdown().observe(viewLifecycleOwner) { seconds ->
            binding.countdown.text = seconds.toString()
        }
        // A null or false value leaves the dialog open.
        viewModel.closed.observe(viewLifecycleOwner) { closed ->
            if (closed == true) dismiss()
        }
    }
}
