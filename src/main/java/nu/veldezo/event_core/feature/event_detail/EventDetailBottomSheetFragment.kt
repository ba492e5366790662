/*
 * Shows one event's details in a bottom-sheet dialog that skips the collapsed state. onCreate
 * passes the navigation argument's event id to a view model scoped to this fragment. onViewCreated
 * then wires the click handlers, the two adapters and the LiveData observers, each of which
 * receives this fragment. Once the view reaches RESUMED, it builds a lite-mode map in a child
 * fragment and suspends until the map is ready and loaded. The binding's cleanup block drops the
 * adapters and the map along with the view.
 */
package nu.veldezo.event_core.feature.event_detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mylaps.eventapp.emociontimerapp.R
import app.eventdetail.EventDetailArgs
import app.eventdetail.EventObserver
import app.eventdetail.RacesObserver
import app.eventdetail.ParticipantsObserver
import app.eventdetail.ResultsObserver
import app.eventdetail.FollowingObserver
import app.eventdetail.HeightAnimationListener
import app.eventdetail.RaceAdapter
import app.participants.ParticipantsAdapter
import app.ui.extensions.lazyNavController
import app.extensions.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import app.repository.EventRepository
import javax.inject.Inject
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.suspendCancellableCoroutine
import nu.veldezo.event_core.databinding.FragmentEventDetailBottomSheetBinding
import nu.veldezo.event_core.feature.main.MainViewModel

@AndroidEntryPoint
class EventDetailBottomSheetFragment : Hilt_EventDetailBottomSheetFragment(R.layout.fragment_event_detail_bottom_sheet) {

    /**
     * This block runs when the binding is torn down with the view. It cancels the following
     * adapter's jobs, detaches both adapters so the recyclers stop holding them, and clears
     * googleMap so a recreated view builds a fresh map.
     */
    private val binding by viewBinding(FragmentEventDetailBottomSheetBinding::bind) {
        // Cleanup
        followingAdapter.cancelJobs()
        raceRecycler.adapter = null
        followingRecycler.adapter = null
        googleMap?.clear()
        googleMap = null
    }

    /**
     * Scoped to this fragment by ownerProducer, whereas mainViewModel is shared with the hosting
     * activity.
     */
    private val eventViewModel: EventDetailViewModel by viewModels(
        ownerProducer = { this }
    )
    private val mainViewModel: MainViewModel by activityViewModels()
    private val eventDetailDeepLink by lazyNavController()

    private val args by navArgs<EventDetailArgs>()

    @Inject
    lateinit var eventRepository: EventRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, so the id is assigned once per fragment instance and is not reassigned
        // when the view is recreated.
        eventViewModel.eventId.value = args.eventId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disable transition on parent view hierarchy
        binding.sportsContainer.layoutTransition.setAnimateParentHierarchy(false)

        // Navigation
        binding.favorite.setOnClickListener { navigateToFavorites() }
        binding.share.setOnClickListener { navigateToShare() }

        // Following
        binding.followingRecycler.adapter = followingAdapter

        // Races
        binding.raceRecycler.adapter = raceAdapter
        // The divider shows only once the first row has scrolled partly out of view. At the top,
        // findFirstCompletelyVisibleItemPosition returns 0, which hides it. If no row is fully
        // visible it returns -1, which also hides it.
        binding.raceRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val recyclerView = recyclerView.layoutManager
                if (recyclerView is LinearLayoutManager) {
                    binding.raceDivider.isVisible = recyclerView.findFirstCompletelyVisibleItemPosition() > 0
                }
            }
        })

        // Show on map
        binding.showOnMapButton.setOnClickListener { navigateToMap() }


        // Each observer is bound to viewLifecycleOwner, so updates stop when the view is
        // destroyed.
        eventViewModel.event.observe(viewLifecycleOwner, EventObserver(this))

        eventViewModel.races.observe(viewLifecycleOwner, RacesObserver(this))

        eventViewModel.participants.observe(viewLifecycleOwner, ParticipantsObserver(this))

        eventViewModel.results.observe(viewLifecycleOwner, ResultsObserver(this))

        // Load map
        lifecycleScope.launch {
            // The block restarts every time the view reaches RESUMED. Cancelling the launch job
            // after loadMap ends that repetition, so the map is added once per view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                loadMap()
                // Stop repeating once the map has loaded
                this@launch.cancel()

                // Handle following data
                eventViewModel.results.observe(viewLifecycleOwner, FollowingObserver(this@EventDetailBottomSheetFragment))
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With skipCollapsed set, dragging the sheet down hides it instead of stopping at a
        // collapsed height.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            behavior.skipCollapsed = true
        }
    }

    /**
     * Setup Google Map
     */
    private var googleMap: GoogleMap? = null
    private suspend fun loadMap() {
        val options = GoogleMapOptions().liteMode(true)

        // Create the map and add to fragment
        val mapFragment = SupportMapFragment.newInstance(options)
        // The map fragment is added to childFragmentManager, so it shares this fragment's
        // lifecycle.
        childFragmentManager.beginTransaction().add(binding.mapContainer.id, mapFragment).commit()

        // Turns the getMapAsync callback into a suspension that resumes with the GoogleMap
        // instance.
        val map = suspendCancellableCoroutine<GoogleMap> { continuation ->
            mapFragment.getMapAsync { continuation.resume(it) }
        }
        // Suspends again until the map has finished loading, so styling and setup happen only
        // after that.
        suspendCoroutine<Unit> { continuation ->
            map.setOnMapLoadedCallback {
                continuation.resume(Unit)
            }
        }
        // If the fragment has been detached, context is null and the style is skipped.
        context?.let { map.setMapStyle(i5.g_2.y(it)) }
        map.isBuildingsEnabled = false
        map.uiSettings.isMapToolbarEnabled = false
        // This empty listener replaces the map's default tap handling, so tapping the map does
        // nothing.
        map.setOnMapClickListener { }
        // The map is stored only after loading completes, so the cleanup block only ever clears a
        // fully prepared map.
        googleMap = map
    }

    /**
     * Both adapters are created with the fragment and outlive any single view. The binding cleanup
     * detaches them from the recyclers.
     */
    private val followingAdapter = ParticipantsAdapter(this, listView = true)
    private val raceAdapter = RaceAdapter()

    companion object {
        fun animateHeight(
            fragment: EventDetailBottomSheetFragment,
            view: TextView,
            maxLines: Int,
            lines: Int
        ) {
            // Three steps of 200 ms each run in sequence, 600 ms in all: fade to transparent,
            // resize, fade back in.
            val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 0f).apply {
                duration = 200
            }
            // The lines argument is passed as the end value of TextView's height property, so it
            // is treated as a height in pixels. The listener receives maxLines.
            val grow = ObjectAnimator.ofInt(view, "height", lines).apply {
                duration = 200
                addListener(HeightAnimationListener(view, maxLines))
            }
            val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 1f).apply {
                duration = 200
            }
            val animatorSet = AnimatorSet()
            animatorSet.playSequentially(fadeOut, grow, fadeIn)
            animatorSet.start()
        }
    }
}
