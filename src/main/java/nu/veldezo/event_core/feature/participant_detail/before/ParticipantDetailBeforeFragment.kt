/*
 * Shows the countdown to a participant's event start, using the participant detail view model
 * owned by the parent fragment. Once the view exists, it sets the map button from the feature set,
 * then fills in the remaining days, their unit and the remaining time on each participant update.
 */
package nu.veldezo.event_core.feature.participant_detail.before

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.mylaps.eventapp.emociontimerapp.R
import app.event.EventFeatures as CF
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.viewBinding
import nu.veldezo.event_core.databinding.ParticipantDetailBeforeBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import nu.veldezo.event_core.global.Feature

@AndroidEntryPoint
class ParticipantDetailBeforeFragment : Hilt_ParticipantDetailBeforeFragment() {

    private val binding by viewBinding(ParticipantDetailBeforeBinding::bind)

    /**
     * Scoping to the parent fragment shares its view model instance, so this fragment must be
     * hosted inside a parent fragment; otherwise requireParentFragment throws.
     */
    private val viewModel: ParticipantDetailViewModel by viewModels(
        ownerProducer = {
            requireParentFragment()
        }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map button is only offered when live tracking is enabled
        binding.showOnMapButton.isVisible = Feature.LIVE_TRACKING in CF.features

        // Observing with the view lifecycle stops updates once the view is destroyed.
        viewModel.participant.observe(viewLifecycleOwner) { participant ->
            binding.run {
                daysLeft.text = participant.eventStart.daysUntilNow().toString()
                // The unit's plural form is chosen from the same day count that is shown above.
                daysUnit.text = participant.eventStart.daysUntilNow().pluralsText(R.plurals.plurals_day)

                timeLeft.setTimeText(participant.eventStart.timeUntilNow())
            }
        }
    }

}
