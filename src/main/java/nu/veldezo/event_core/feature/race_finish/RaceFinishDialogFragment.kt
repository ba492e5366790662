/*
 * Shows a participant's race finish as a dialog. The participant id from the navigation arguments
 * is given to RaceFinishViewModel, whose observed participant fills the race name and finish time.
 * The dialog can be closed, can open the analysis screen, or can share the displayed race name
 * through the system chooser. A view event is sent to the analytics tracker each time the view is
 * created.
 */
package nu.veldezo.event_core.feature.race_finish

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsEvent
import analytics.AnalyticsParams
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import app.event.EventManager
import app.extensions.viewBinding
import app.extensions.whenLaidOut
import finish.RaceFinishArgs
import nu.veldezo.event_core.databinding.FragmentRaceFinishDialogBinding
import app.ui.extensions.lazyNavController
import app.event.getDynamicOverlayData
import nu.veldezo.event_core.data.model.buttonTextRes

@AndroidEntryPoint
class RaceFinishDialogFragment : Hilt_RaceFinishDialogFragment(R.layout.fragment_race_finish_dialog) {

    private val binding by viewBinding(FragmentRaceFinishDialogBinding::bind)
    private val viewModel by viewModels<RaceFinishViewModel>()
    private val navController by lazyNavController()

    private val args by navArgs<RaceFinishArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the view exists, so the observer in onViewCreated receives the participant as
        // soon as the repository emits it.
        viewModel.finishTime.value = args.participantId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.finishRepository.analyticsTracker.track(
            AnalyticsEvent("race_finish_view", AnalyticsParams.Basic(null, 3))
        )

        binding.close.setOnClickListener { navController.navigateUp() }
        binding.analyzeButton.apply {
            setTextColor(EventManager.getPrimaryColor())
            setOnClickListener {
                navController.navigate(RaceFinishDialogFragmentDirections.toNavAnalysis())
            }
        }

        binding.shareButton.apply {
            // The label comes from the current event's overlay configuration.
            setText(EventManager.getDynamicOverlayData().buttonTextRes)
            setOnClickListener {
                // Shares whatever race name is on screen, which stays empty until the participant
                // has loaded.
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, binding.raceName.text)
                startActivity(Intent.createChooser(shareIntent, null))
            }
        }

        whenLaidOut(binding.confetti) {
        }

        viewModel.finishParticipant.observe(viewLifecycleOwner) {
            binding.raceName.text = it?.race?.name
            // The time is cut to whole seconds and formatted as LocalTime: 10:42:17.350 shows as
            // 10:42:17, but 10:42:00 shows as 10:42. A null participant or finish time clears the
            // text.
            binding.finishTime.text = it?.finishTime?.let { time -> getString(R.string.race_finish_time, time.toLocalTime().withNano(0).toString()) }
        }
    }
}
