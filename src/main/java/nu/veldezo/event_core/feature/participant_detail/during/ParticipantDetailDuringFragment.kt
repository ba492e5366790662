package nu.veldezo.event_core.feature.participant_detail.during

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.extensions.viewBinding
import app.ui.extensions.lazyNavController
import com.mylaps.eventapp.emociontimerapp.R
import java.time.format.DateTimeFormatter
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.databinding.ParticipantDetailDuringBinding
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
import nu.veldezo.event_core.global.Feature

/**
 * The participant detail while the participant's race runs: the distance covered, the time since
 * the start and the speed, refreshed every second with the sheet's stats (raceStateData), and the
 * participant on the live-tracking map.
 */
class ParticipantDetailDuringFragment : Fragment(R.layout.participant_detail_during) {

    private val binding by viewBinding(ParticipantDetailDuringBinding::bind)

    /** The sheet's view model: the same participant and stats. */
    val viewModel: ParticipantDetailViewModel by viewModels({ requireParentFragment() })

    val navController = lazyNavController()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.showOnMapButton.isVisible = Feature.LIVE_TRACKING.isEnabled()
        viewModel.raceStateData.observe(viewLifecycleOwner) { participant -> participant?.let(::showStats) }
    }

    private fun showStats(participant: Participant) {
        val progress = participant.progress()
        binding.distance.text = participant.progressText()
        binding.elapsed.text = progress.elapsed?.let { String.format("%d:%02d:%02d", it.toHours(), it.toMinutesPart(), it.toSecondsPart()) }.orEmpty()
        binding.speed.text = getString(R.string.participant_speed, participant.speed * 3.6)
        binding.lastPassing.text = participant.lastPassing?.let {
            getString(R.string.participant_last_passing, listOfNotNull(it.timelineName, it.passingTime?.format(DateTimeFormatter.ofPattern("HH:mm:ss"))).joinToString(" "))
        }.orEmpty()
        binding.showOnMapButton.setOnClickListener(app.listeners.ClickRouter(this, 5, participant))
    }

    companion object
}
