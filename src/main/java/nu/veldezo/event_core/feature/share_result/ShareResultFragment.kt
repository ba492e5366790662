/*
 * Shows one participant's result card, with the race route drawn on a map, and lets the user share
 * it as an image with text or open the selfie camera. The participant id from the navigation
 * arguments goes into the view model in onCreate. The view model then yields the participant and
 * their race, which the view observes to fill the text and draw the route. The map is prepared in
 * a coroutine, and drawRace runs both when the race arrives and when the map is ready, so the
 * route is drawn by whichever comes last. While a share runs, the sharing flag keeps the share
 * button disabled.
 */
package nu.veldezo.event_core.feature.share_result

import android.os.Bundle
import android.view.View
import androidx.core.app.ShareCompat
import androidx.core.view.drawToBitmap
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.event.EventManager
import app.extensions.observeValues
import app.extensions.viewBinding
import app.ui.extensions.getLifecycleScope
import app.ui.extensions.lazyNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.databinding.FragmentShareResultBinding
import maps.MapCameraHelper
import nu.veldezo.event_core.data.model.Participant
import share.saveImageTemp

@AndroidEntryPoint
class ShareResultFragment : Hilt_ShareResultFragment(R.layout.fragment_share_result) {

    private var map: GoogleMap? = null
    /**
     * The block given to the binding sets map back to null, so a GoogleMap from an earlier view is
     * not drawn on; the next view gets one from setupMap again.
     */
    private val binding by viewBinding(FragmentShareResultBinding::bind) { map = null }
    private val viewModel: ShareResultViewModel by viewModels()
    private val navController by lazyNavController()
    private val navArgs: ShareResultFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate, before any view exists, so the participant chain is already started
        // when the observers in onViewCreated attach.
        viewModel.participantId.value = navArgs.participantId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit = with(binding) {
        back.setOnClickListener { navController.popBackStack() }
        raceLoader.indeterminateTintList = EventManager.getPrimaryColorStateList()

        shareButton.setOnClickListener { shareOutput() }
        selfieButton.apply {
            setIconTint(EventManager.getPrimaryColorStateList())
            setTextColor(EventManager.getPrimaryColor())
            setOnClickListener { selfie() }
        }

        viewModel.events.observe(viewLifecycleOwner) { }

        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            raceLoader.isVisible = isLoading
            raceLoadingOverlay.isVisible = isLoading
        }

        // A null participant leaves the name and result text as they were.
        viewModel.participant.observe(viewLifecycleOwner) { participant ->
            participant ?: return@observe
            binding.participantName.text = participant.name()
            binding.resultText.text = resultText(participant)
        }

        viewModel.sharing.observeValues(viewLifecycleOwner) { isSharing ->
            shareButton.isEnabled = !isSharing
        }

        viewModel.saving.observeValues(viewLifecycleOwner) { }

        // The race's route on the map, once both are there.
        viewModel.race.observe(viewLifecycleOwner) { drawRace() }

        // setupMap suspends twice (map ready, then map loaded) before it draws, so it runs in a
        // coroutine.
        getLifecycleScope().launch { setupMap() }
    }

    private suspend fun setupMap() {
        val mapFragment = binding.map.getFragment<SupportMapFragment>()

        // getMapAsync hands back the GoogleMap in a callback; resuming here turns that into a
        // return value.
        val googleMap = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }

        // Wait until the map has finished loading before configuring it
        suspendCoroutine<Unit> { continuation ->
            googleMap.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        googleMap.apply {
            uiSettings.isMapToolbarEnabled = false
            uiSettings.isZoomGesturesEnabled = false

            setOnCameraIdleListener { }

            setOnMapClickListener { }
        }

        // If the coroutine was cancelled during the waits, this throws before the map is stored,
        // so a map whose view is gone is neither kept nor drawn on.
        coroutineContext.ensureActive()
        map = googleMap
        drawRace()
    }

    /**
     * Returns unless both the race and the map are there; clearing first keeps a second call from
     * drawing the route twice.
     */
    private fun drawRace() {
        val race = viewModel.race.value ?: return
        val googleMap = map ?: return
        googleMap.clear()
        MapCameraHelper.drawRace(requireContext(), googleMap, race.route, race.bounds(), binding.map, false) {}
    }

    /** The result in words: who finished which race in what time, and the position when there is one. */
    private fun resultText(participant: Participant): String {
        // An elapsed time of 1 h 5 min 9 s gives "1:05:09"; hours are not capped, so 25 h gives
        // "25:…", and a missing time gives an empty string.
        val time = participant.progress().elapsed
            ?.let { "%d:%02d:%02d".format(it.toHours(), it.toMinutesPart(), it.toSecondsPart()) }.orEmpty()
        // The loaded race's name comes first, then the participant's own race, then an empty
        // string.
        val raceName = viewModel.race.value?.name ?: participant.race?.name
        val text = getString(R.string.share_result_text, participant.name(), raceName.orEmpty(), time)
        // An overall position of 3 is passed as "3." to the position string, which wraps the base
        // text; with no position the base text is returned.
        return participant.positions?.overall?.let { getString(R.string.share_result_position, text, "$it.") } ?: text
    }

    /**
     * Shares the result: the card (map and result) drawn into an image, saved to a temporary file
     * and offered through the FileProvider with the result text, in the system's chooser.
     */
    private fun shareOutput() {
        val participant = viewModel.participant.value ?: return
        val text = resultText(participant)
        // Captured before the share starts, so the image shows the card as drawn now; drawToBitmap
        // needs the card to be laid out.
        val image = binding.shareCard.drawToBitmap()
        // The sharing observer disables the share button from here until endSharing, which blocks
        // repeated taps.
        viewModel.beginSharing()
        getLifecycleScope().launch {
            saveImageTemp(viewModel, image) { uri ->
                val intent = ShareCompat.IntentBuilder(requireContext())
                    .setType("image/png")
                    .setStream(uri)
                    .setText(text)
                    .setChooserTitle(R.string.share_result_chooser)
                    .createChooserIntent()
                startActivity(intent)
            }
            // Runs once saveImageTemp has returned, which enables the share button again.
            viewModel.endSharing()
        }
    }

    /** Opens the selfie camera, to share the result with a photo. */
    private fun selfie() {
        navController.navigate(R.id.action_global_selfie)
    }
}
