/*
 * Shows the live-tracking map and keeps it in step with TrackingViewModel and
 * GpsTrackingViewModel. onViewCreated asks for the map asynchronously, then wires observers for
 * the race list, the selected race, the markers, the followed participants and the selected point,
 * and finally sets up the GPS panel. Selection is one shared value, selectedPoiId: marker taps,
 * map taps and pager taps write it, and two observers read it. showMarkers redraws the markers
 * whenever the UI state or the live overlay changes, and each GPS tracking state either starts or
 * stops GpsTrackingService.
 */
package nu.veldezo.event_core.feature.tracking

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import android.widget.Toast
import app.navigation.directions.ActionGlobalRaceFinishDialogFragment
import app.ui.extensions.isHandled
import nu.veldezo.event_core.gps_tracking.GpsTrackingService
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.di.InjectingFragment
import app.extensions.viewBinding
import app.tracking.work.LocationEnabledLambda
import app.tracking.work.MarkerSelectionObserver
import app.tracking.work.RaceChangeObserver
import app.tracking.work.RaceOverlay
import app.tracking.work.SelectedParticipantLambda
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.mylaps.eventapp.emociontimerapp.R
import kotlinx.coroutines.launch
import markers.MarkerItem
import nu.veldezo.event_core.data.model.Participant
import nu.veldezo.event_core.data.model.Poi
import nu.veldezo.event_core.databinding.FragmentTrackingMapBinding
import nu.veldezo.event_core.databinding.ItemTrackingParticipantBinding

/**
 * The live-tracking map (nav destination "tracking", arguments participantId and raceId): the
 * selected race's route, points of interest and timing points, the live positions of its
 * participants from the server's live passings, the followed participants in a pager, and the GPS
 * self-tracking panel when the profile's participant runs this race.
 */
class TrackingMapFragment : InjectingFragment(R.layout.fragment_tracking_map) {

    /**
     * The block passed to viewBinding sets googleMap back to null, which keeps the rule that the
     * map is null once the view is gone.
     */
    val binding by viewBinding(FragmentTrackingMapBinding::bind) { googleMap = null }
    /**
     * Both view models come from viewModels, so they are scoped to this fragment and outlive a
     * recreated view.
     */
    val trackingViewModel by viewModels<TrackingViewModel>()
    val gpsTrackingViewModel by viewModels<GpsTrackingViewModel>()

    /** The map, once it is ready; null before and after the view. */
    var googleMap: GoogleMap? = null

    /**
     * A tap on a page writes the participant's id into selectedPoiId. Participant markers are
     * keyed by that same id in showMarkers, so the tap selects the participant's marker.
     */
    val participantAdapter = TrackingParticipantAdapter { participant ->
        trackingViewModel.setSelectedPoiId(participant.id)
    }

    fun getMapNavigator(): NavController = findNavController()

    /** Whether location may be used: fine location, or coarse as well when [coarse]. */
    fun hasLocationPermission(coarse: Boolean): Boolean {
        // Fine location is enough on its own. Coarse location counts only when coarse is true, so
        // with only coarse granted and coarse false the result is false.
        fun granted(permission: String) =
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        return granted(Manifest.permission.ACCESS_FINE_LOCATION) ||
            (coarse && granted(Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /** Asks for location, which GPS self-tracking needs. */
    fun showPermissionRationale() {
        // Asks for fine and coarse location together, with request code 1.
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 1)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is attached before the participant observer submits its first list.
        binding.participantPager.adapter = participantAdapter

        // The map arrives later through a callback, so its listeners, the first race drawing and
        // the marker manager are set up only once it is ready.
        binding.map.getFragment<SupportMapFragment>().getMapAsync { map ->
            googleMap = map
            // Marker tags that are not a Long select null. Returning true consumes the click, so
            // the map's default click handling (camera move, info window) does not run.
            map.setOnMarkerClickListener { marker ->
                trackingViewModel.setSelectedPoiId(marker.tag as? Long)
                true
            }
            // A tap on empty map writes -1L. The observer below then finds no marker for it and
            // hides the point name.
            map.setOnMapClickListener { trackingViewModel.setSelectedPoiId(-1L) }
            // A race may already be selected before the map is ready. Running RaceChangeObserver
            // once here applies that race to the map that just arrived.
            trackingViewModel.selectedRace.value?.let { RaceChangeObserver(this).onChanged(it) }
            trackingViewModel.markerManager.attach(map)
        }

        // Without a race argument: the last race viewed, else the first race of the event.
        trackingViewModel.races.observe(viewLifecycleOwner) { races ->
            if (trackingViewModel.selectedRace.value == null && !races.isNullOrEmpty()) {
                // For example, with races [5, 9] a stored last_viewed_race of 9 selects 9, while 3
                // or the default -1 selects 5.
                val last = app.common.AppCoroutines.defaultPreferences.getLong("last_viewed_race", -1L)
                trackingViewModel.selectRace(races.firstOrNull { it.id == last }?.id ?: races.first().id)
            }
        }
        // A raceId of -1L means no race was passed. The race list is then refreshed in the view's
        // lifecycle scope, which cancels the refresh together with the view.
        if (trackingViewModel.trackingArgs.raceId == -1L) {
            viewLifecycleOwner.lifecycleScope.launch { trackingViewModel.raceRepository.refreshRaces() }
        }

        trackingViewModel.selectedRace.observe(viewLifecycleOwner, RaceChangeObserver(this))
        trackingViewModel.selectedRaceName.observe(viewLifecycleOwner) { binding.raceName.text = it }
        // Opens the race detail sheet with the selected race's id. It does nothing while no race
        // is selected.
        binding.raceName.setOnClickListener {
            trackingViewModel.selectedRace.value?.let {
                findNavController().navigate(R.id.action_tracking_to_raceDetailBottomSheetFragment, bundleOf("raceId" to it.id))
            }
        }

        // UI state changes and live overlay changes both redraw every marker through showMarkers.
        trackingViewModel.uiState.observe(viewLifecycleOwner) { showMarkers() }
        viewLifecycleOwner.lifecycleScope.launch {
            // The overlay is stored before the redraw, because showMarkers reads liveOverlay
            // rather than taking it as a parameter.
            trackingViewModel.liveState.collect { overlay -> liveOverlay = overlay; showMarkers() }
        }

        trackingViewModel.participant.observe(viewLifecycleOwner) { participantAdapter.submitList(it) }
        // A null value counts as not empty, so the empty-participants view stays hidden.
        trackingViewModel.participantListEmpty.observe(viewLifecycleOwner) { binding.emptyParticipants.isVisible = it == true }

        setUpGpsPanel()

        // Two observers share selectedPoiId: MarkerSelectionObserver handles the marker itself,
        // and the second shows or hides the point name.
        trackingViewModel.selectedPoiId.observe(viewLifecycleOwner, MarkerSelectionObserver(this))
        trackingViewModel.selectedPoiId.observe(viewLifecycleOwner) { id ->
            val marker = id?.let { trackingViewModel.markerManager.markers[it] }
            binding.poiName.isVisible = marker != null
            binding.poiName.text = marker?.title
        }
    }

    /**
     * The GPS self-tracking panel: shown when the profile's participant runs the selected race;
     * its buttons follow the tracking state, and the tracking service runs while tracking is on.
     */
    private fun setUpGpsPanel() {
        // The four buttons, the busy state and the tracking state below all act on this one view
        // model.
        val gps = gpsTrackingViewModel
        // The session follows the profile's participant in this race, whose marker is selected.
        trackingViewModel.gpsTrackingState.observe(viewLifecycleOwner) { config ->
            SelectedParticipantLambda(this).invoke(config)
            // The panel is shown only while a tracking config exists, that is, while the profile's
            // participant runs the selected race.
            binding.gpsPanel.isVisible = config != null
        }
        // The my-location button's handler while the device's GPS is on.
        gps.gpsEnabledLiveData.observe(viewLifecycleOwner) { LocationEnabledLambda(this).invoke(it) }
        binding.gpsStart.setOnClickListener { gps.start() }
        binding.gpsPause.setOnClickListener { gps.pause() }
        binding.gpsResume.setOnClickListener { gps.resume() }
        binding.gpsStop.setOnClickListener { gps.stop() }
        // While an action is in progress, all four buttons are disabled together, so start, pause,
        // resume and stop cannot overlap.
        gps.isLoading.observe(viewLifecycleOwner) { busy ->
            listOf(binding.gpsStart, binding.gpsPause, binding.gpsResume, binding.gpsStop).forEach { it.isEnabled = !busy }
        }
        gps.trackingStateLiveData.observe(viewLifecycleOwner) { state ->
            val started = state is TrackingState.StartedState && state.trackingActive
            val paused = state is TrackingState.PausedState
            // For example, a StartedState whose trackingActive is false shows only Start, and its
            // text falls through to tracking_gps_before.
            binding.gpsStart.isVisible = state is TrackingState.InitialState || state == TrackingState.ReadyState ||
                (state is TrackingState.StartedState && !state.trackingActive)
            binding.gpsPause.isVisible = started
            binding.gpsResume.isVisible = paused
            // Stop is offered both while tracking runs and while it is paused.
            binding.gpsStop.isVisible = started || paused
            binding.gpsState.setText(
                when {
                    started -> R.string.tracking_gps_started
                    paused -> R.string.tracking_gps_paused
                    state is TrackingState.FinishedState -> R.string.tracking_gps_finished
                    state == TrackingState.ReadyState -> R.string.tracking_gps_ready
                    else -> R.string.tracking_gps_before
                }
            )
            // Every state update either starts or stops the service. A repeated start is harmless
            // because onStartCommand launches tracking only once.
            if (started) GpsTrackingService.start(requireContext()) else GpsTrackingService.stop(requireContext())
        }
        gps.actions.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TrackingEvent.Message -> if (!event.message.isHandled) {
                    // A message is checked through isHandled and marked handled before it is
                    // shown, so it is not shown again when the LiveData is redelivered.
                    event.message.handled = true
                    // A conflict uses its own text. Otherwise the error's message is shown, or the
                    // generic failure text when there is no message.
                    val text = if (event.message.conflict) getString(R.string.tracking_gps_conflict)
                    else event.message.error?.message ?: getString(R.string.tracking_gps_failed)
                    Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show()
                }
                is TrackingEvent.Finished -> findNavController().navigate(ActionGlobalRaceFinishDialogFragment(event.participantId))
                // A null event shows nothing.
                null -> {}
            }
        }
    }

    /**
     * The latest live overlay collected from liveState. It is null until the first one arrives,
     * and showMarkers then draws no participants.
     */
    private var liveOverlay: RaceOverlay? = null

    /**
     * Draws the markers: the points of the UI state, and each participant at the timing point of
     * their last live passing. Also run once a race is drawn, which clears the markers first.
     */
    fun showMarkers() {
        // Point markers and participant markers are handed to the marker manager in two separate
        // calls, told apart by the participants flag.
        val state = trackingViewModel.uiState.value
        trackingViewModel.markerManager.show(state?.pois.orEmpty().mapNotNull { it.toMarker() }, participants = false)
        // A passing without a participant or without a timing point is skipped. Each remaining
        // participant is placed at the coordinates of their passing's timing point.
        val markers = liveOverlay?.gpsLoops.orEmpty().mapNotNull { passing ->
            val participant = passing.participant ?: return@mapNotNull null
            val loop = passing.timeline ?: return@mapNotNull null
            MarkerItem(participant.id, LatLng(loop.latitude, loop.longitude), participant.name(), isParticipant = true)
        }
        trackingViewModel.markerManager.show(markers, participants = true)
    }

    /**
     * A point without a latitude or a longitude gets no marker. Its title is the point's name,
     * else its type's name, and it may be null.
     */
    private fun Poi.toMarker(): MarkerItem? {
        val lat = latitude ?: return null
        val lng = longitude ?: return null
        return MarkerItem(id, LatLng(lat, lng), name ?: type?.name)
    }
}

/** The followed participants of the race, one page each. */
class TrackingParticipantAdapter(private val onClick: (Participant) -> Unit) :
    ListAdapter<Participant, TrackingParticipantAdapter.Holder>(DIFF) {

    class Holder(val binding: ItemTrackingParticipantBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemTrackingParticipantBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val participant = getItem(position)
        holder.binding.name.text = participant.name()
        /**
         * The second line shows the participant's start number.
         */
        holder.binding.info.text = participant.startNumber
        holder.binding.root.setOnClickListener { onClick(participant) }
    }

    private companion object {
        /**
         * Rows count as the same participant by id and are rebound only when the participant's
         * data is unequal.
         */
        val DIFF = object : DiffUtil.ItemCallback<Participant>() {
            override fun areItemsTheSame(oldItem: Participant, newItem: Participant) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Participant, newItem: Participant) = oldItem == newItem
        }
    }
}
