/*
 * Shows one race's timetable list, its name and distance, and a map of its path with a marker for
 * each timing point. onCreate writes the race id from the navigation arguments into the view model
 * and starts the race and timetable refreshes. onViewCreated then sets up the buttons and colours
 * and observes the view model's LiveData. The map observer is attached only after initMap has got
 * the map and it has finished loading. googleMap is shared state: initMap sets it, view
 * destruction clears it, and drawing is skipped while it is null.
 */
package nu.veldezo.event_core.feature.timetable

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import app.event.EventManager
import app.extensions.observeNonNull
import app.extensions.viewBinding
import app.timetable.TimetableAdapter
import app.timetable.TimetableFragmentArgs
import app.ui.extensions.createPressedColorStateList
import app.ui.extensions.lazyNavController
import app.ui.extensions.viewLifecycleScope
import app.ui.extensions.navController
import app.ui.extensions.checkFeatures
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.databinding.FragmentTimetableBinding
import nu.veldezo.event_core.global.Feature

@AndroidEntryPoint
internal class TimetableFragment : Hilt_TimetableFragment(R.layout.fragment_timetable) {

    /**
     * When the view is destroyed, this drops the map reference and detaches the adapter from the
     * recycler, because the adapter is a fragment field that outlives each view.
     */
    private val binding: FragmentTimetableBinding by viewBinding(
        FragmentTimetableBinding::bind,
        onDestroyView = {
            googleMap = null
            recycler.adapter = null
        }
    )

    private val viewModel: TimetableViewModel by viewModels()
    private val lifecycleHelper = lazyNavController()
    private val navArgs by navArgs<TimetableFragmentArgs>()

    private var googleMap: GoogleMap? = null

    /**
     * This adapter is created once per fragment and reattached to each new recycler in
     * onViewCreated, so its submitted list lasts as long as the fragment.
     */
    private val adapter = TimetableAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val model = viewModel
        val raceId = navArgs.raceId

        // Select the race
        model.selectedRaceId.value = raceId

        // The refreshes run in the view model's scope, so they keep going when only the view is
        // recreated. Two separate launches let the race and timetable refreshes run independently
        // of each other.
        model.viewModelScope.launch {
            model.raceRepository.refreshRace(raceId)
        }
        model.viewModelScope.launch {
            model.timetableRepository.refreshTimetable(raceId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This animates size changes inside content, such as raceDate appearing or disappearing.
        binding.content.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        binding.close.setOnClickListener {
            lifecycleHelper.navController?.popBackStack()
        }

        binding.showOnMapButton.checkFeatures(
            arrayOf(Feature.LIVE_TRACKING),
            true,
            fallback = {
                lifecycleHelper.navController?.navigate(TimetableFragmentDirections.applicationSettings(ApplicationSettingItem.Transponder))
            }
        )

        binding.shareButton.apply {
            iconTint = EventManager.primaryColorStateList
            setTextColor(EventManager.primaryColor)

            setOnClickListener {
                ShareUtil.showShareDialog(
                    context = requireContext(),
                    activity = requireActivity()
                )
            }
        }
        binding.loader.indeterminateTintList = EventManager.primaryColorStateList
        binding.recycler.adapter = adapter

        binding.showOnMapButton.setTextColor(EventManager.primaryColor.createPressedColorStateList())

        // Observe loading
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding.loadingOverlay.isVisible = loading
        }

        // Observe the timetable
        viewModel.timetable.observe(viewLifecycleOwner) { timetable ->
            adapter.submitList(timetable)
        }

        // Observe the race
        viewModel.race.observe(viewLifecycleOwner) { race ->
            if (race != null) {
                binding.raceName.text = race.title
                // The observer runs again for every race emission, so raceDate is hidden first.
                // That way a race without a distance does not keep showing an earlier distance.
                binding.raceDate.isVisible = false
                race.distanceDisplay?.let { distance ->
                    binding.raceDate.isVisible = true
                    binding.raceDate.text = getString(R.string.distance_value_format, distance)
                }
            }
        }

        // This writes the same title as the race observer above, from the derived raceTitle
        // stream.
        viewModel.raceTitle.observeNonNull(viewLifecycleOwner) { title ->
            binding.raceName.text = title
        }

        // Apply map points
        viewLifecycleScope.launch {
            // initMap suspends until the map exists and has loaded. After that, ensureActive stops
            // here if the view's scope was cancelled in the meantime, so no observer is attached
            // for a dead view.
            initMap()
            ensureActive()

            // With empty paths, the observer returns before drawing, and mapLoadingOverlay stays
            // visible.
            viewModel.mapPoints.observe(viewLifecycleOwner) { (paths, points) ->
                if (paths.isEmpty()) return@observe

                googleMap?.apply {
                    // Clear map and draw the paths
                    clear()
                    drawPath(paths)

                    // Add timing point markers
                    points.forEach { point ->
                        val position = LatLng(point.latitude, point.longitude)
                        addMarker(
                            MarkerOptions()
                                .position(position)
                                .title(point.name)
                        )
                    }

                    // Lock camera position to the paths
                    val padding = requireContext().dpToPx(24)
                    // The camera fits the paths' bounding box with 24 dp of padding, so the whole
                    // route fills the view.
                    val cameraUpdate = CameraUpdateFactory.newLatLngBounds(paths.boundingBox, padding)
                    moveCamera(cameraUpdate)
                }

                // Hide the map loader
                binding.mapLoadingOverlay.isVisible = false
            }
        }
    }

    /**
     * Two callbacks are turned into suspensions: the first waits for getMapAsync, the second for
     * the map-loaded callback. Only then is the map styled and configured and stored in googleMap.
     */
    private suspend fun initMap() {
        // Get the map fragment
        val mapFragment = binding.map.getFragment<SupportMapFragment>()

        // Get the map
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync {
                continuation.resume(it)
            }
        }

        // Wait for the map to load
        suspendCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback {
                continuation.resume(Unit)
            }
        }

        // Use styled map
        context?.let { map.setMapStyle(it.getStyledMapOptions()) }

        // Ignore marker clicks
        map.setOnMarkerClickListener { true }

        // Setup the info windows
        map.setOnInfoWindowClickListener { infoWindow ->
            infoWindow.hideInfoWindow()
        }

        // Customize the map UI settings
        map.uiSettings.isZoomGesturesEnabled = false
        map.uiSettings.isCompassEnabled = false
        map.uiSettings.isMyLocationButtonEnabled = false

        // This re-checks cancellation after all the suspensions, so a map from a destroyed view is
        // not stored after onDestroyView has already cleared googleMap.
        coroutineContext.ensureActive()
        googleMap = map
    }

}
