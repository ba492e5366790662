/*
 * Shows events both as a list in a draggable bottom sheet and as markers on a Google map, fed by
 * LiveData from EventsFilterMapViewModel. onViewCreated wires the search bar, presets and list to
 * the view model, then starts a coroutine that waits in initMap for the map before it observes
 * events to draw markers. The selected marker lives in selectedMarker: replaceMarker sets it when
 * a marker is tapped, and it is cleared when markers are redrawn or a "sheet_closed" fragment
 * result arrives. The sheet's slide callback and initMap both call updateMapPadding, so the
 * visible map centre follows the part of the screen the sheet leaves uncovered.
 */
package nu.veldezo.event_core.feature.events_filter_map

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.core.view.doOnNextLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.mylaps.eventapp.emociontimerapp.R
import dagger.hilt.android.AndroidEntryPoint
import eventfilter.FilterPresetsAdapter as FilterPresetAdapter
import app.eventfilter.ui.SpacingItemDecoration
import events.EventsAdapter as EventAdapter
import app.extensions.viewBinding
import app.extensions.bindTextChanged
import app.location.LocationPermissions
import app.util.AnalyticsLogger
import i5.g_2.y as mapStyleOptions
import app.map.sportMarkerIcon
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely
import app.navigation.directions.ActionGlobalEventDetailBottomSheetFragment
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.data.model.Sport
import nu.veldezo.event_core.databinding.FragmentEventsFilterMapBinding
import nu.veldezo.event_core.feature.main.MainViewModel

@AndroidEntryPoint(Fragment::class)
class EventsFilterMapFragment : Hilt_EventsFilterMapFragment(R.layout.fragment_events_filter_map) {

    /**
     * Runs when the binding is released: it detaches the callback and adapters, which are fragment
     * fields, from the released views and hides the keyboard.
     */
    private val binding by viewBinding(FragmentEventsFilterMapBinding::bind) {
        filterBottomSheetBehavior.removeBottomSheetCallback(sheetCallback)
        filterBottomSheet.eventsRecycler.adapter = null
        filterBottomSheet.filterPresets.adapter = null

        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(searchBarInput.windowToken, 1)
    }

    private val viewModel: EventsFilterMapViewModel by viewModels()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val navController by lazyNavController()

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var filterBottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Null until initMap finishes, so every map use goes through a null check.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The one marker currently drawn in the selected style, together with its event.
     */
    private var selectedMarker: Pair<Marker, Event>? = null

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is started.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onLocationPermissionResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setFragmentResultListener("sheet_closed") { _, _ ->
            // The detail sheet was closed, so show the selected marker as unselected again
            selectedMarker?.let {
                // Passing false restyles the marker without setting selectedMarker, which is why
                // the next line clears it explicitly.
                replaceMarker(it.first, it.second, false)
            }
            selectedMarker = null
        }
    }

    private val sheetCallback: BottomSheetBehavior.BottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, newState: Int) {}

        override fun onSlide(view: View, slideOffset: Float) {
            // onSlide reports the sheet's current top as view.y, so the padding is recomputed on
            // every frame of the drag.
            updateMapPadding(binding.map.measuredHeight, view.y)
        }
    }

    private val filterPresetAdapter = FilterPresetAdapter { preset: EventFilterPreset ->
        viewModel.applyPreset(preset)
    }

    private val eventsAdapter = EventAdapter(
        true,
        // Open event detail from recyclerview
        ::showEventDetail,
        // Favourite clicks
        { event -> mainViewModel.toggleFavourite(requireContext(), event) },
        // Scroll for pages
        { viewModel.pagination?.links?.next?.let { viewModel.loadEvents(it) } }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.back.setOnClickListener { navController.navigateUp() }
        binding.filterButton.setOnClickListener {
            filterBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.filterBottomSheet.filters.setOnClickListener {
            AnalyticsLogger.navigate(R.id.action_eventsFilterMapFragment_to_eventFilterFragment, navController)
        }

        binding.searchBarInput.bindTextChanged {
            viewModel.searchQuery.value = it
        }

        // Init filter bottom sheet
        BottomSheetBehavior.from(binding.filterBottomSheet.root).apply {
            // The sheet starts half expanded, so the list and the map are both visible.
            state = BottomSheetBehavior.STATE_HALF_EXPANDED
            addBottomSheetCallback(sheetCallback)

            binding.filterBottomSheet.peekContent.run {
                // measuredHeight is stale before a first layout or while a layout is pending, so
                // the peek height waits for the next layout pass in that case.
                if (!isLaidOut || isLayoutRequested) {
                    doOnNextLayout {
                        peekHeight = it.measuredHeight
                    }
                } else {
                    peekHeight = measuredHeight
                }
            }

            filterBottomSheetBehavior = this
        }

        binding.filterBottomSheet.filterPresets.apply {
            addItemDecoration(SpacingItemDecoration())
            adapter = filterPresetAdapter
        }

        binding.filterBottomSheet.eventsRecycler.adapter = eventsAdapter

        mainViewModel.selectedParticipant.observe(viewLifecycleOwner) {
            eventsAdapter.participant = it
        }

        viewModel.presetSelections.observe(viewLifecycleOwner) {
            filterPresetAdapter.submitList(it)
        }

        viewModel.eventList.observe(viewLifecycleOwner) {
            eventsAdapter.submitList(it)
        }

        viewModel.eventCount.observe(viewLifecycleOwner) {
            // The count both picks the plural form and fills the format argument, so 1 gives the
            // singular string.
            binding.filterBottomSheet.eventsAmount.text = resources.getQuantityString(R.plurals.events_amount, it, it)
        }

        viewModel.title.observe(viewLifecycleOwner) {
            binding.filterBottomSheet.title.text = it
        }

        lifecycleScope.launch {
            initMap()
            // Throws if the scope was cancelled while the map was loading, so observers are not
            // attached after the fragment is gone.
            ensureActive()

            // Load results
            viewModel.eventList.observe(viewLifecycleOwner) { events ->
                googleMap?.apply {
                    // clear() removes every marker, including the selected one, so the stale
                    // selection reference is dropped too.
                    clear()
                    selectedMarker = null
                    events.forEach { event ->
                        event.location?.let { location ->
                            addMarker(MarkerOptions().position(location))?.let {
                                // Each plain marker is swapped at once for a styled, tagged one;
                                // events without a location get no marker.
                                replaceMarker(it, event, false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Wait for the map, style it and request location access, then show it above the bottom sheet
     */
    private suspend fun initMap() {
        val mapFragment = binding.map.getFragment<SupportMapFragment>()
        // First waits for the GoogleMap instance, then for its tiles to finish loading before
        // styling it.
        val map = suspendCancellableCoroutine { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }
        suspendCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback { continuation.resume(Unit) }
        }

        map?.apply {
            context?.let { setMapStyle(mapStyleOptions(it)) }
            uiSettings.isMapToolbarEnabled = false
            // Returning true for markers tagged with an Event consumes the click; other markers
            // fall back to the map's default click handling.
            setOnMarkerClickListener { marker ->
                val event = marker.tag as? Event
                if (event != null) {
                    replaceMarker(marker, event, true)
                    showEventDetail(event)
                }
                event != null
            }
        }
        googleMap = map

        // If permission is missing, the request result arrives later in
        // onLocationPermissionResult.
        if (LocationPermissions.hasPermission(requireContext(), false)) {
            enableMyLocation()
        } else {
            LocationPermissions.requestPermission(requireContext(), locationPermissionLauncher)
        }

        // The map stays hidden until its height is known and the padding is applied, so it never
        // shows with the wrong centre.
        binding.map.doOnLayout {
            updateMapPadding(it.measuredHeight, binding.filterBottomSheet.root.y)
            binding.map.visibility = View.VISIBLE
        }
    }

    @SuppressLint("MissingPermission")
    private fun enableMyLocation() {
        val map = googleMap
        // Checks the permission again and needs the map, because it is also called from the
        // permission result callback.
        if (LocationPermissions.hasPermission(requireContext(), false) && map != null) {
            map.isMyLocationEnabled = true
        }
    }

    /**
     * Shift the map up and pad it so its center stays in the part not covered by the bottom sheet
     */
    private fun updateMapPadding(mapHeight: Int, sheetY: Float) {
        // Example: map height 2000 and sheet top 1200 give offset 400; the map moves up to span
        // -400 to 1600, and padding of 400 at top and bottom centres it at 600, the middle of the
        // uncovered 0 to 1200.
        val offset = (mapHeight - sheetY) / 2
        binding.map.y = 0 - offset
        googleMap?.let {
            val padding = offset.toInt()
            it.setPadding(0, padding, 0, padding)
        }
    }

    /**
     * Display event detail modal for [event]
     */
    private fun showEventDetail(event: Event) {
        navController.navigateSafely(
            ActionGlobalEventDetailBottomSheetFragment(event.id)
        )
    }

    /**
     * Process location permissions
     */
    private fun onLocationPermissionResult(result: Map<String, Boolean>) {
        // Any single granted permission, such as only coarse location, is enough to enable the
        // location layer.
        if (result.values.any { it }) {
            enableMyLocation()
        }
    }

    /**
     * Replace [marker] with a new marker for [event] at the same position.
     *
     * Depending on [selected] and the first sport of [event], the marker
     * will have different styling
     */
    private fun replaceMarker(marker: Marker, event: Event, selected: Boolean) {
        // Styling uses only the first sport; an event with an empty sports list gets the UNKNOWN
        // icon.
        val sport = event.sports.firstOrNull() ?: Sport.UNKNOWN

        googleMap?.let { map ->
            // Create new marker
            val newMarker = map.addMarker(
                MarkerOptions()
                    .position(marker.position)
                    .zIndex(if (selected) 10f else 0f)
                    .icon(sportMarkerIcon(requireContext(), sport, selected))
                    .anchor(0.5f, 1f)
            )

            // Apply tag
            if (newMarker != null) {
                newMarker.tag = event

                // Update selection
                if (selected) {
                    // Only selecting sets this field; the previously selected marker keeps its
                    // selected style here.
                    selectedMarker = Pair(newMarker, event)
                }
            }
        }

        // The old marker is removed even when the map is null and no replacement was added.
        marker.remove()
    }
}
