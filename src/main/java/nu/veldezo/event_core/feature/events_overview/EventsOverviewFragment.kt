/*
 * Shows the events overview screen: a list fed by the view model's overview LiveData, with
 * pull-to-refresh and a collapsing header. Pulling to refresh calls retrieveOverview, and the view
 * model's loading state drives the refresh spinner. As the app bar collapses, the two header
 * shapes slide apart and refresh is switched off. Taps on list items, the search bar and the main
 * view model's event navigate to event, filter or country screens.
 */
package nu.veldezo.event_core.feature.events_overview

import android.os.Bundle
import android.view.View
import androidx.camera.camera2.internal.f_2
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.material.appbar.AppBarLayout
import com.mylaps.eventapp.emociontimerapp.R
import app.bridge.AppConfigBridge as ConfigBridge
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.max
import app.ui.extensions.lazyNavController
import app.ui.extensions.navigateSafely as navigateSafe
import nu.veldezo.event_core.data.model.Event
import nu.veldezo.event_core.data.model.EventFilterPreset
import nu.veldezo.event_core.databinding.FragmentEventsOverviewBinding
import nu.veldezo.event_core.feature.main.MainViewModel
import nu.veldezo.shared.util.applyInsets
import app.extensions.viewBinding
import overview.EventsOverviewAdapter

@AndroidEntryPoint
class EventsOverviewFragment : Hilt_EventsOverviewFragment(R.layout.fragment_events_overview),
    AppBarLayout.OnOffsetChangedListener {

    /**
     * The block passed to viewBinding detaches the offset listener and drops the shape and adapter
     * references that point into the view.
     */
    private val binding by viewBinding(FragmentEventsOverviewBinding::bind) {
        appBarLayout.removeOnOffsetChangedListener(this@EventsOverviewFragment)
        leftShape = null
        rightShape = null
        recycler.adapter = null
    }

    val viewModel by viewModels<EventsOverviewViewModel>()
    private val mainViewModel by activityViewModels<MainViewModel>()
    private val navController by lazyNavController()

    @Inject
    lateinit var configBridge: ConfigBridge

    private var leftShape: View? = null
    private var rightShape: View? = null

    /**
     * Built once per fragment instance; prepare() runs before sports is read so the adapter gets
     * prepared config.
     */
    private val adapter by lazy {
        configBridge.prepare()
        EventsOverviewAdapter(
            featuredItemAnimated = true,
            sports = configBridge.sports,
            eventClick = { item: Any ->
                when (item) {
                    is Event -> {
                        // An event tap logs analytics before navigating to that event by id.
                        viewModel.analytics.clickedEvent(item)
                        navController.navigateSafe(EventsOverviewFragmentDirections.toEvent(item.id))
                    }
                    is EventFilterPreset -> {
                        // A preset tap opens the filter with that preset and the same -1L and
                        // false arguments the search bar passes.
                        navController.navigateSafe(
                            EventsOverviewFragmentDirections.toEventFilter(item, -1L, false)
                        )
                    }
                }
            },
            showAllCountries = ::showAllCountries,
            favouriteToggle = ::toggleFavoriteEvent
        )
    }

    private fun toggleFavoriteEvent(event: Event) {
        mainViewModel.toggleFavourite(requireContext(), event)
    }

    private fun showAllCountries() {
        navController.navigate(R.id.action_events_overview_to_countryListFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.analytics.overview()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The shapes are looked up by tag and may be absent, so they stay nullable and
        // onOffsetChanged uses safe calls.
        leftShape = binding.header.findViewWithTag("shapeLeft")
        rightShape = binding.header.findViewWithTag("shapeRight")

        // Resolves the theme's primary color for the refresh indicator
        binding.swipeRefresh.setColorSchemeColors(f_2.E(R.attr.colorPrimary, binding.swipeRefresh))
        binding.swipeRefresh.setOnRefreshListener { viewModel.retrieveOverview() }
        // Paired with removeOnOffsetChangedListener in the binding block above.
        binding.appBarLayout.addOnOffsetChangedListener(this)

        binding.searchBarInput.setOnClickListener {
            navController.navigateSafe(EventsOverviewFragmentDirections.toEventFilter(null, -1L, false))
        }

        binding.recycler.adapter = adapter

        binding.header.applyInsets { insets ->
            binding.header.updatePadding(top = insets.top)
        }

        // The activity-scoped event leads here; a null event is ignored and any other opens that
        // event.
        mainViewModel.event.observe(viewLifecycleOwner) { event ->
            if (event == null) return@observe

            navController.navigateSafe(EventsOverviewFragmentDirections.toEvent(event.id))
        }

        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            binding.swipeRefresh.isRefreshing = isLoading
        }

        viewModel.overview.observe(viewLifecycleOwner) { overview ->
            adapter.submitOverview(overview)
        }
    }

    /**
     * verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
     * collapses.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Refresh is only allowed at full expansion, so a downward drag while collapsed scrolls
        // the header instead.
        binding.swipeRefresh.isEnabled = verticalOffset >= 0

        // Example: totalScrollRange 200 and offset -100 give 0.5.
        val percentage = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

        val leftShapePercentage = percentage
        // The right shape waits until 40% collapse; at 0.5 it gets 0.1, and below 0.4 it stays at
        // 0.
        val rightShapePercentage = max(percentage - 0.4f, 0f)

        // Left shape moves left by its width times the fraction, e.g. half its width at 0.5.
        leftShape?.let { it.translationX = it.measuredWidth * leftShapePercentage * -1 }
        rightShape?.let { it.translationX = it.measuredWidth * rightShapePercentage }
    }
}
